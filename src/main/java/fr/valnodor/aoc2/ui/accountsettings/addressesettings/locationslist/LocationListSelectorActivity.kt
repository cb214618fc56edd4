/*
 * Shows a letter-sectioned list of areas or cities and returns the chosen one to the caller as an
 * activity result. onCreate inflates the binding, wires the view model, looks up the views and
 * registers observers, then hands the launch params to the view model last. Once the view model
 * posts the location type, the observer sets the title and builds the adapter from the already
 * filled list. A tap goes through onLocationClicked, which puts the name under a key for that type
 * and finishes.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.accountsettings.addressesettings.local.LocationParams
import fr.valnodor.aoc2.databinding.ActivityLocationListSelectorBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller
import org.koin.android.compat.ViewModelCompat

class LocationListSelectorActivity : BaseBottomButtonActivity<LocationListActivityViewModelImpl>(),
    LocationClickListener {

    private lateinit var activityLocationListSelectorBinding: ActivityLocationListSelectorBinding
    private lateinit var rvLocationList: RecyclerView
    private lateinit var lsLocationListLetterScroller: LetterScroller
    private lateinit var adapter: LocationListAdapter
    private lateinit var locationType: LocationParams.LocationType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityLocationListSelectorBinding = ActivityLocationListSelectorBinding.inflate(layoutInflater)
        setContentView(activityLocationListSelectorBinding.root)
        this.viewModel = ViewModelCompat.getViewModel(this, LocationListActivityViewModelImpl::class.java)
        bindCoordinator(this.viewModel)
        activityLocationListSelectorBinding.viewModel = this.viewModel

        // Must run before setObservers and onViewReady, because the observer uses the lateinit
        // RecyclerView and letter scroller.
        setupViews()
        setObservers()
        viewModel.onViewReady(this, params)
    }

    private fun setupViews() {
        toolbarShowEndIcon(false)
        rvLocationList = activityLocationListSelectorBinding.rvLocationsList
        lsLocationListLetterScroller = activityLocationListSelectorBinding.lsLocationLetterScroller
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.locationType.observe(this, Observer { type ->
            locationType = type
            // Types other than AREA and CITY keep the current toolbar title.
            when (locationType) {
                LocationParams.LocationType.AREA -> setToolbarTitleString(this.resources.getString(R.string.select_area_address_title))
                LocationParams.LocationType.CITY -> setToolbarTitleString(this.resources.getString(R.string.select_city_address_title))
                else -> {

                }
            }
            setupAdapter(viewModel.locationList)
        })
    }

    private fun setupAdapter(locations: MutableList<LocationItem>) {
        // The adapter uses the view model's own list, which was filled before the event was
        // posted.
        adapter = LocationListAdapter(items = locations, locationClickListener = this)
        rvLocationList.adapter = adapter
        rvLocationList.layoutManager = LinearLayoutManager(this)
        rvLocationList.addItemDecoration(LocationsDividerDecoration(this))
        // Gives the letter scroller the RecyclerView whose adapter implements
        // LetterScrollerMapper.
        lsLocationListLetterScroller.setRecyclerView(rvLocationList)
    }

    companion object {
        private const val TAG: String = "LocationListSelectorActivity"
    }

    override fun onBackPressed() {
        // Back presses go only to the view model; the activity's own back handling is not called.
        viewModel.onBackPressed()
    }

    override fun onLocationClicked(location: String) {
        var key = ""
        var requestCode = -1
        // AREA returns the name under "addressArea" with result code 588, and CITY under
        // "addressCity" with 587. The code passed to setResult tells the two apart.
        when (locationType) {
            LocationParams.LocationType.AREA -> {
                key = "addressArea"
                requestCode = 588
            }
            LocationParams.LocationType.CITY -> {
                key = "addressCity"
                requestCode = 587
            }

            else -> {

            }
        }

        val intent = Intent()
        intent.putExtra(key, location)
        setResult(requestCode, intent)
        finish()
    }
}
