package fr.valnodor.aoc2.data.basket.local;

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.basket.remote.CouponItem;
import fr.valnodor.aoc2.data.basket.remote.PriceAdjustment;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The basket as the screens show it: one LocalBasketItem per line of the remote basket, each
 * given the basket's gift-with-purchase promotions.
 */
public class LocalBasket {

    private final String localBasketId;
    private final List<LocalBasketItem> localBasketItems = new ArrayList<>();
    private BasketViewModelImpl.BasketOperationType basketOperationType;
    private final String currency;
    private final double subTotal;
    private final double shippingTotal;
    private final double total;
    private final List<PriceAdjustment> orderPriceAdjustments;
    private final List<CouponItem> localCouponItems;
    private final Double loyaltyPointPotentiallyGained;
    /** The VAT line's title and value (Middle East); the basket screen reads them as fields. */
    public final String cVATTitle;
    public final String cVATValue;
    private final double freeDeliveryAmount;
    private final LocalLoyaltyInfo loyaltyInfo;

    public LocalBasket(RemoteBasket remoteBasket, Aoc2SharedPreferences sharedPreferences) {
        this.localBasketId = remoteBasket.getBasketId();
        this.currency = remoteBasket.getCurrency();
        this.subTotal = remoteBasket.getProductTotal() != null ? remoteBasket.getProductTotal() : 0;
        this.shippingTotal = remoteBasket.getShippingTotal() != null ? remoteBasket.getShippingTotal() : 0;
        this.total = remoteBasket.getOrder_total() != null ? remoteBasket.getOrder_total() : subTotal + shippingTotal;
        this.orderPriceAdjustments = remoteBasket.getOrderPriceAdjustments();
        this.localCouponItems = remoteBasket.getCoupon_items() != null ? Arrays.asList(remoteBasket.getCoupon_items()) : null;
        this.loyaltyPointPotentiallyGained = remoteBasket.getCLoyaltyPointPotentiallyGained();
        this.cVATTitle = remoteBasket.getCVATTitle();
        this.cVATValue = remoteBasket.getCVATValue();
        this.freeDeliveryAmount = remoteBasket.getCFreeShippingAmount() != null ? remoteBasket.getCFreeShippingAmount() : 0;
        this.loyaltyInfo = remoteBasket.getCLoyaltyInfo();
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

    public String getCurrency() {
        return currency;
    }

    /** The products' total. */
    public double getSubTotal() {
        return subTotal;
    }

    public double getShippingTotal() {
        return shippingTotal;
    }

    /** What the customer pays: the products after discounts, with the shipping. */
    public double getTotal() {
        return total;
    }

    /** What the discounts take off the products and shipping (0 when nothing). */
    public double getEconomy() {
        return Math.max(0, subTotal + shippingTotal - total);
    }

    /** The total from which shipping is free; 0 when the basket names none. */
    public double getFreeDeliveryAmount() {
        return freeDeliveryAmount;
    }

    public List<PriceAdjustment> getOrderPriceAdjustments() {
        return orderPriceAdjustments;
    }

    /** The basket's coupons, or null when it carries no coupon list. */
    public List<CouponItem> getLocalCouponItems() {
        return localCouponItems;
    }

    public Double getLoyaltyPointPotentiallyGained() {
        return loyaltyPointPotentiallyGained;
    }

    /** The basket's loyalty figures, or null. */
    public LocalLoyaltyInfo getLoyaltyInfo() {
        return loyaltyInfo;
    }

    public String getcVATTitle() {
        return cVATTitle;
    }

    public String getcVATValue() {
        return cVATValue;
    }

    /** The product ids of the basket's lines. */
    public List<String> getProductIdsList() {
        List<String> productIds = new ArrayList<>();
        for (LocalBasketItem item : localBasketItems) {
            productIds.add(item.getProductId());
        }
        return productIds;
    }

    /** The number of bonus (gift) lines. */
    public int countBonusDiscountLineItems() {
        int count = 0;
        for (LocalBasketItem item : localBasketItems) {
            if (item.isBonus()) {
                count++;
            }
        }
        return count;
    }
}
