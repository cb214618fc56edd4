package fr.valnodor.aoc2.ui.store.main;

/**
 * What the store services pager reports: the service page shown after a swipe.
 */
public interface StoreServicesListener {

    void onSwipeOnServicePicture(int pageIndex);
}
