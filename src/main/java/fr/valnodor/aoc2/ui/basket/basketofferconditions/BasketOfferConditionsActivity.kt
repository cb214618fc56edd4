/*
 * Shows the legal conditions of a basket offer as formatted HTML on a toolbar screen that has only
 * a back arrow. onCreate inflates the binding, gets the view model through Koin, binds the
 * coordinator and registers observers. It then hands the screen params to onViewReady, whose
 * parsed HTML reaches displayConditions through the conditions LiveData.
 */
package fr.valnodor.aoc2.ui.basket.basketofferconditions

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityBasketOfferConditionsBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity

import org.koin.android.compat.ViewModelCompat

class BasketOfferConditionsActivity : BaseWithToolbarActivity<BasketOfferConditionsActivityViewModelImpl>() {
    private lateinit var activityBasketOfferConditionsBinding: ActivityBasketOfferConditionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBasketOfferConditionsBinding = ActivityBasketOfferConditionsBinding.inflate(layoutInflater)
        setContentView(activityBasketOfferConditionsBinding.root)

        setToolbarStartIcon(R.drawable.ic_left_arrow)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)

        viewModel = ViewModelCompat.getViewModel(this, BasketOfferConditionsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)

        activityBasketOfferConditionsBinding.viewModel = viewModel
        setObservers()
        viewModel.onViewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.conditions.observe(this, Observer { conditions ->
            displayConditions(conditions)
        })
    }

    private fun displayConditions(conditions: String?) {
        conditions?.let {
            // On Android N and later the platform Html parser is used in compact mode, and older
            // versions use HtmlCompat in legacy mode; null conditions leave the text unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.tv_conditions)!!.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
            } else {
                findViewById<TextView>(R.id.tv_conditions)!!.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }
}
