/*
 * Callback that receives the id of a newly selected store.
 */
package fr.valnodor.aoc2.ui.clickandcollect;

public interface OnSelectedStoreChangedListener {

    void onSelectedStoreChanged(String selectedStoreId);

}
