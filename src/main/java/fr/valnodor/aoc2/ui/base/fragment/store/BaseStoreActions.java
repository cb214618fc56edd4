package fr.valnodor.aoc2.ui.base.fragment.store;

/**
 * Implemented by the activity hosting store tabs: what its tabs need to know about how it was
 * opened (the store already chosen, and whether from checkout).
 */
public interface BaseStoreActions {

    String getCurrentSelectedStoreId();

    boolean isLaunchedFromCheckout();
}
