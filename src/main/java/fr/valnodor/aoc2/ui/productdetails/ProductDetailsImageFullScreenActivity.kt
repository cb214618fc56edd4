package fr.valnodor.aoc2.ui.productdetails

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseDummyActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity
import org.koin.android.compat.ViewModelCompat

/**
 * A product picture on the whole screen (key productDetailsImageFullScreenActivity): the params are
 * the picture's url as it is; the close button goes back to the product.
 */
class ProductDetailsImageFullScreenActivity : BaseFullScreenActivity<BaseDummyActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details_image_full_screen)
        viewModel = ViewModelCompat.getViewModel(this, BaseDummyActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        Glide.with(this).load(params).into(findViewById<ImageView>(R.id.iv_full_screen_image)!!)
        findViewById<ImageView>(R.id.iv_full_screen_close)!!.setOnClickListener { viewModel.onStartButton() }
    }
}
