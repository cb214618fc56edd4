/*
 * onCreate gets the view model, binds it to its coordinator, registers the observers, then hands
 * the launch params to viewReady, which starts loading the service. The service LiveData fills in
 * the name, description, picture and bottom button. serviceNotFound toggles the not-found view.
 */
package fr.valnodor.aoc2.ui.store.servicedetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.utils.visibleOrGone
import org.koin.android.compat.ViewModelCompat

/**
 * A store service's details: its picture, name and description, and for a bookable one a button
 * to book it.
 */
class ServiceDetailsActivity : BaseBottomButtonActivity<ServiceDetailsActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_details)
        bottomBtn = findViewById(R.id.bt_bottom)
        viewModel = ViewModelCompat.getViewModel(this, ServiceDetailsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        viewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        // The !! makes a view missing from the layout fail here, at setup, rather than later
        // inside an observer.
        val name = findViewById<TextView>(R.id.tv_service_name)!!
        val description = findViewById<TextView>(R.id.tv_service_description)!!
        val image = findViewById<ImageView>(R.id.iv_service_image)!!
        val notFound = findViewById<View>(R.id.tv_service_not_found)!!
        // Hidden from the start; it becomes visible only when a service arrives whose detail is
        // bookable.
        bottomBtn?.visibleOrGone(false)
        viewModel.service.observe(this) { service ->
            name.text = service?.cServiceDetail?.name ?: service?.name
            description.text = service?.cServiceDetail?.description
            // Glide loads the picture only when the detail has an image; otherwise the ImageView
            // keeps whatever it showed before.
            service?.cServiceDetail?.image?.let { Glide.with(this).load(it).into(image) }
            bottomBtn?.visibleOrGone(service?.cServiceDetail?.bookable == true)
        }
        // The not-found view follows the flag both ways: shown when true, gone when false.
        viewModel.serviceNotFound.observe(this) { notFound.visibleOrGone(it) }
    }
}
