package fr.valnodor.aoc2.data.basket.local;

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket as the screens show it: one LocalBasketItem per line of the remote basket, each
 * given the basket's gift-with-purchase promotions.
 */
public class LocalBasket {

    private final String localBasketId;
    private final List<LocalBasketItem> localBasketItems = new ArrayList<>();
    private BasketViewModelImpl.BasketOperationType basketOperationType;

    public LocalBasket(RemoteBasket remoteBasket, Aoc2SharedPreferences sharedPreferences) {
        this.localBasketId = remoteBasket.getBasketId();
        if (remoteBasket.getProductItems() != null) {
            for (BasketItem basketItem : remoteBasket.getProductItems()) {
                LocalBasketItem localBasketItem = new LocalBasketItem(basketItem, sharedPreferences);
                localBasketItem.setGwpPromos(remoteBasket.getC_gwpPromos());
                localBasketItems.add(localBasketItem);
            }
        }
    }

    public String getLocalBasketId() {
        return localBasketId;
    }

    public List<LocalBasketItem> getLocalBasketItems() {
        return localBasketItems;
    }

    public BasketViewModelImpl.BasketOperationType getBasketOperationType() {
        return basketOperationType;
    }

    public void setBasketOperationType(BasketViewModelImpl.BasketOperationType basketOperationType) {
        this.basketOperationType = basketOperationType;
    }

    /**
     * The line holding this product (variant) id, or null.
     */
    public LocalBasketItem getProductById(String productId) {
        for (LocalBasketItem item : localBasketItems) {
            if (productId != null && productId.equals(item.getProductId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The line with this basket item id, or null.
     */
    public LocalBasketItem getItemById(String basketItemId) {
        for (LocalBasketItem item : localBasketItems) {
            if (basketItemId != null && basketItemId.equals(item.getBasketItemId())) {
                return item;
            }
        }
        return null;
    }
}
