/*
 * A MediatorLiveData rebuilds the whole row list each time the repository's observable stores
 * change, mapping the stores to title rows and store rows. hasMore hands on the repository's own
 * LiveData.
 */
package fr.valnodor.aoc2.ui.store.main.storelist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl

/**
 * The store locator's list: the rows follow the repository's stores, the favourite store first
 * under its own title, then the others under the all-stores title.
 */
class StoreListFragmentViewModelImpl(storesRepository: StoresRepository) : BaseStoreFragmentViewModelImpl() {

    init {
        this.storesRepository = storesRepository
        storesListItems = MediatorLiveData<List<StoreListItem>>().apply {
            // Each emission replaces every row; a null emission gives an empty list.
            addSource(storesRepository.observableStores) { stores -> value = rows(stores) }
        }
    }

    fun hasMore(): MutableLiveData<Boolean> = storesRepository.hasMore()

    private fun rows(stores: List<LocalStore>?): List<StoreListItem> {
        val rows = mutableListOf<StoreListItem>()
        // partition keeps the repository's order within each group. For example, stores A, B
        // (favourite), C give the rows: favourite title, B, all-stores title, A, C.
        val (favorites, others) = (stores ?: emptyList()).partition { it.isFavorite }
        // A title is added only when its group has stores, so an empty section never shows.
        if (favorites.isNotEmpty()) {
            rows.add(StoreListItem(null, StoreListItem.Type.TITLE_FAVORITE))
            favorites.mapTo(rows) { StoreListItem(it, StoreListItem.Type.ITEM_STORE) }
        }
        if (others.isNotEmpty()) {
            rows.add(StoreListItem(null, StoreListItem.Type.TITLE_ALL_STORES))
            others.mapTo(rows) { StoreListItem(it, StoreListItem.Type.ITEM_STORE) }
        }
        return rows
    }
}
