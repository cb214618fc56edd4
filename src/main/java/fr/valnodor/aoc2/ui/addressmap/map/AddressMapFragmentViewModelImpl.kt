/*
 * Holds the address map screen's section title and map visibility as LiveData. setIndex stores the
 * raw index, and text exposes it with a "section" prefix. onMapReady acts only while isFirstTime
 * is true: it first hides the map, then shows it and clears the wait indicator when location
 * permission was granted.
 */
package fr.valnodor.aoc2.ui.addressmap.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl

class AddressMapFragmentViewModelImpl(storesRepository: StoresRepository) : BaseStoreFragmentViewModelImpl(),
    AddressMapFragmentViewModel {
    private var mTitle = MutableLiveData<String>()
    /**
     * Derived on each title change, so setIndex("3") yields "section 3"; the mapping runs only
     * while text is observed.
     */
    override val text: LiveData<String> = mTitle.map { input: String? -> "section $input" }
    var showMap = MutableLiveData<Boolean>()

    init {
        // The repository goes into the base class property rather than a field of this class.
        this.storesRepository = storesRepository
    }

    var isFirstTime = true
    override fun setIndex(index: String) {
        mTitle.value = index
    }

    // Handled only on the first call; the map is shown once location permission is granted.
    fun onMapReady(locationPermissionGranted: Boolean) {
        if (isFirstTime) {
            // Set to false first, so a denied permission still leaves observers with an explicit
            // hidden state while the wait indicator stays on.
            showMap.value = false
            isFirstTime = false
            if (locationPermissionGranted) {
                showMap.value = true
                showWait(false)
            }
        }
    }
}
