package fr.valnodor.aoc2.ui.store.details;

import android.view.View;

import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModel;

/**
 * A store's details: its hours, call, directions, favourite store, and its services to book.
 */
public interface StoreDetailsActivityViewModel extends BaseWithToolbarActivityViewModel {

    void onClickOnAddToFavorites(View view);

    void onClickOnCall(View view);

    void onClickOnMapDirection(View view);
}
