/*
 * A list row: an optional store, its row Type, and a mutable expanded flag that the adapter keeps
 * across view recycling.
 */
package fr.valnodor.aoc2.ui.store.main.storelist;

import fr.valnodor.aoc2.data.stores.local.LocalStore;

public class StoreListItem {

    /**
     * Null for title and button rows.
     */
    private final LocalStore storeDescription;
    private final Type type;
    private boolean expanded = false;

    public StoreListItem(LocalStore storeDescription, Type type) {
        this.storeDescription = storeDescription;
        this.type = type;
    }

    public LocalStore getStoreDescription() {
        return storeDescription;
    }

    public Type getType() {
        return type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public enum Type {
        TITLE_FAVORITE(0),
        TITLE_ALL_STORES(1),
        ITEM_STORE(2),
        ITEM_STORE_CLICK_AND_COLLECT(3),
        BUTTON(4),
        VOID(-1);

        /**
         * Returned as the RecyclerView view type; VOID (-1) marks a row with no position.
         */
        public int val;

        Type(int val) {
            this.val = val;
        }
    }

}
