package fr.valnodor.aoc2.ui.store.main;

import fr.valnodor.aoc2.data.stores.local.LocalStore;

/**
 * What a list of stores reports: a store chosen, or more stores asked for.
 */
public interface StoreListener {

    void onStoreClicked(LocalStore store);

    void onMoreClicked();
}
