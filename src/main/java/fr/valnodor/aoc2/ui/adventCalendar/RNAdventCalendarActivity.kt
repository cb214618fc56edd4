/*
 * Hosts the advent calendar React Native screen with the header layout. onCreate obtains the view
 * model through Koin, binds the coordinator, sets observers and then signals the view as ready
 * with the activity's params.
 */
package fr.valnodor.aoc2.ui.adventCalendar

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNAdventCalendarActivity : RNBaseActivity<RNAdventCalendarActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before bindCoordinator, which receives this instance.
        viewModel = ViewModelCompat.getViewModel(this, RNAdventCalendarActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        viewReady(params)
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }
}
