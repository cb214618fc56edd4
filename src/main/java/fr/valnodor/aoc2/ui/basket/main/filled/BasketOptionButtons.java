/*
 * Holds one local basket item together with an item id and an int of options, and turns the item
 * into a wish-list update record on request. All three fields are set once in the constructor and
 * never change.
 */
package fr.valnodor.aoc2.ui.basket.main.filled;

import fr.valnodor.aoc2.data.basket.local.LocalBasketItem;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;

/**
 * Options upon basket item product
 */
class BasketOptionButtons {

    private final LocalBasketItem localBasketItem;

    private final String itemId;

    private final int options;

    BasketOptionButtons(LocalBasketItem localBasketItem, String itemId, int options) {

        this.localBasketItem = localBasketItem;
        this.itemId = itemId;
        this.options = options;
    }


    public LocalBasketItem getLocalBasketItem() {
        return localBasketItem;
    }

    /**
     * Read from the wrapped item on each call rather than stored here.
     */
    public String getProductId() {
        return localBasketItem.getProductId();
    }

    public int getOptions() {
        return options;
    }

    public String getItemId() {
        return itemId;
    }

    public WishListItemToUpdate getBatchWishListItem() {

        // Builds a new record on every call from the item's name, brand, category and product id,
        // in that argument order.
        return new WishListItemToUpdate(localBasketItem.getName(),
                                        localBasketItem.getBrand(),
                                        localBasketItem.getCategory(),
                                        localBasketItem.getProductId());

    }
}
