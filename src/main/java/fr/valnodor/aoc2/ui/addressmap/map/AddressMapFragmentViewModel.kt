package fr.valnodor.aoc2.ui.addressmap.map

import androidx.lifecycle.LiveData
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModel

/** View model of the address map's map fragment. */
interface AddressMapFragmentViewModel : BaseStoreFragmentViewModel {
    val text: LiveData<String>

    fun setIndex(index: String)
}
