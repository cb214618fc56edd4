package fr.valnodor.aoc2.ui.store.main.storemap

import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl

/** View model of the store locator's map tab: the stores found, each one a marker. */
class StoreMapFragmentViewModelImpl(storesRepository: StoresRepository) : BaseStoreFragmentViewModelImpl() {

    init {
        this.storesRepository = storesRepository
    }

    val stores: MutableLiveData<List<LocalStore>> = storesRepository.observableStores
}
