/*
 * Shows a letter-indexed list of brands from which the customer picks a preferred brand and
 * confirms it with the bottom button. onCreate inflates the binding, gets the view model from
 * Koin, asks it for the brands, then wires the views and the observers. Data flows one way: the
 * view model publishes the brand items, the button's enabled state and the update's success
 * through LiveData. This activity only reacts to them, by rebuilding the adapter, toggling the
 * button, or returning RESULT_OK and closing.
 */
package fr.valnodor.aoc2.ui.myoffers.preferedbrand

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityPreferredBrandBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandAdapter
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandsItemsDividerDecoration
import org.koin.android.compat.ViewModelCompat

class PreferredBrandActivity : BaseBottomButtonActivity<PreferredBrandActivityViewModelImpl>(),
    View.OnClickListener {


    private lateinit var activityPreferredBrandBinding: ActivityPreferredBrandBinding

    private lateinit var rvBrandsList: RecyclerView
    private lateinit var lsBrandLetterScroller: LetterScroller
    private lateinit var adapter: ByBrandAdapter
    private lateinit var tvPreferredBrandHeader: TextView

    /**
     * viewModel must be assigned before bindCoordinator and getBrands use it. setupStartingViews
     * must run before the observers fire, because setupAdapter and the button observer read the
     * lateinit views it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityPreferredBrandBinding = ActivityPreferredBrandBinding.inflate(layoutInflater)
        setContentView(activityPreferredBrandBinding.root)
        viewModel = ViewModelCompat.getViewModel(
            this, PreferredBrandActivityViewModelImpl::class.java
        )
        bindCoordinator(viewModel)
        viewModel.getBrands()
        viewReady(params)
        setupStartingViews()
        setObservers()
    }

     fun setupStartingViews() {
        rvBrandsList = activityPreferredBrandBinding.rvBrandsList
        bottomBtn = activityPreferredBrandBinding.include.btBottom
        tvPreferredBrandHeader = activityPreferredBrandBinding.tvPreferredbrandHeader
        lsBrandLetterScroller = activityPreferredBrandBinding.lsBrandLetterScroller
        bottomBtn?.text = resources.getString(R.string.checkout_cart_remove_product_confirm)
        // The button stays disabled until the view model reports a tap on a brand, since
        // updatePreferredBrand needs selectedBrand to be set.
        bottomBtn?.isEnabled = false
        viewModel.toolbarTitle.value = resources.getString(R.string.offers_brands_title)
    }

    private fun setupAdapter(brandItems: List<ByBrandItem<*>>) {
        // Each emission of brandItemsList replaces the adapter with a new one built from the full
        // list. The view model is passed in and implements ByBrandClickListener.
        adapter = ByBrandAdapter(brandItems, viewModel, this)
        rvBrandsList.adapter = adapter
        rvBrandsList.layoutManager = LinearLayoutManager(this)
        rvBrandsList.addItemDecoration(ByBrandsItemsDividerDecoration(this))
        // Links the letter scroller to this list once the list has its adapter.
        lsBrandLetterScroller.setRecyclerView(rvBrandsList)
        tvPreferredBrandHeader.visibility = View.VISIBLE
        tvPreferredBrandHeader.text = resources.getString(R.string.offers_brands_description)
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.brandItemsList.observe(this, Observer { brandItems ->
            setupAdapter(brandItems)
        })

        // The bottom button only becomes clickable once a brand has been picked
        viewModel.enableBottomButton.observe(this, Observer {
            bottomBtn?.isEnabled = it
            if (it) bottomBtn?.setOnClickListener(this)
        })

        // The emitted value is ignored, so any emission returns RESULT_OK with an empty Intent and
        // closes the screen.
        viewModel.isUpdatePreferredBrandSuccess.observe(this, Observer {
            setResult(RESULT_OK, Intent())
            viewModel.finishActivity()
        })
    }

    /**
     * Sends taps to the view model by view id; ids that match neither branch are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            sa.valnodor.sephorasa.R.id.bt_bottom -> viewModel.updatePreferredBrand()
            R.id.toolbar_up_button -> viewModel.onBackPressed(this)
        }
    }
}
