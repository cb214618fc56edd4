/*
 * Base fragment for collection-point screens that turns a collection-point view model's observable
 * data into view updates. The view model must be passed through setCollectionPointViewModel before
 * setObservers runs, otherwise no observers are registered. Loaded pick-up points go to
 * populateCollectionPoints, which subclasses override; the error flag toggles the oops container;
 * the finished signal hides the black wait overlay. Subclasses assign the two nullable containers,
 * and the show methods do nothing while they are null.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main.base

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModel
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.visibleOrGone

open class BaseCollectionPointFragment<VM : BaseCollectionPointFragmentViewModelImpl> : BaseFragment<VM>() {

    /**
     * Reading this lateinit field before the setter runs would throw, so its use in setObservers
     * is guarded by isInitialized.
     */
    private lateinit var collectionPointViewModel: CollectionPointViewModel

    protected var oopsContainer: ConstraintLayout? = null
    protected var searchCollectionPointContainer: ConstraintLayout? = null

    override fun setObservers() {
        super.setObservers()
        // observers are only registered once a collection point view model has been set
        if (::collectionPointViewModel.isInitialized) {
            //pack station
            collectionPointViewModel.run {
                // Observers are bound to viewLifecycleOwner, so they stop when the fragment's view
                // is destroyed.
                observablePackStationPickupPoints.observe(viewLifecycleOwner) { packstationPickupPoints ->
                    populateCollectionPoints(packstationPickupPoints)
                }

                observableOnLoadCollectionPointsError.observe(viewLifecycleOwner) { showOops ->
                    showOopsMessage(showOops)
                }
                observableOnLoadCollectionPointsFinished.observe(viewLifecycleOwner) {
                    // The error observer never touches the wait overlay, so hiding it relies on
                    // this signal.
                    showWaitBlack(false)
                }
            }
        }
    }

    fun showWaitBlack(shouldShowWait: Boolean) {
        // A null view, before creation or after destruction, is handled the same as a layout
        // without the overlay.
        val blackLinearLayout : LinearLayout? = view?.findViewById(R.id.ll_black_progress_bar_container)
        // Only a request to show a missing overlay is logged as an error; hiding a missing overlay
        // just logs at debug level.
        if (shouldShowWait && blackLinearLayout == null) {
            Aoc2Log.e(
                tag, "layout in " + this::class.java + " is missing \"include @layout/ll_black_progress_bar_container\""
            )
        } else if (blackLinearLayout != null) {
            blackLinearLayout.visibleOrGone(shouldShowWait)
            Aoc2Log.d(tag, "showWaitBlack ll != null" + shouldShowWait)
        } else {
            Aoc2Log.d(tag, "showWaitBlack elsefalse")
        }
    }

    fun setCollectionPointViewModel(collectionPointViewModel: CollectionPointViewModelImpl) {
        this.collectionPointViewModel = collectionPointViewModel as CollectionPointViewModel
    }

    fun showSearchMessage(shouldShowSearch: Boolean) {
        searchCollectionPointContainer?.visibleOrGone(shouldShowSearch)
    }

    fun showOopsMessage(shouldShowOops: Boolean) {
        oopsContainer?.visibleOrGone(shouldShowOops)
    }

    open fun populateCollectionPoints(collectionPoints: List<LocalCollectionPoint>){
        //to be overriden
    }

    open fun onPermissionChecked() {
        // to implement by BaseCollectionPointFragment concrete implementations (inheritance)
    }

    open fun onSelectedCollectionPointChanged(collectionPointName: String?){
        // to implement by BaseCollectionPointFragment concrete implementations (inheritance)
    }
}
