package fr.valnodor.aoc2.ui.clickandcollect.main.list;

/**
 * Told when the user opens a store's opening hours in the list, with the store's row index.
 */
public interface StoreOpenningHoursConsultationListener {

    void onStoreOpenningHoursConsulted(int index);
}
