/*
 * Holds a basket as the commerce API sends it, with Gson filling each private field from the JSON
 * key named in its annotation. Getters return the parsed values, arrays and lists as they stand,
 * so each may be null when its key is missing. The shipping helpers read only the first shipment,
 * while the quantity, count, lookup and id helpers walk product_items and treat a missing list as
 * empty. Only the payment instruments and applicable shipping methods can be replaced after
 * parsing.
 */
package fr.valnodor.aoc2.data.basket.remote;

import com.google.gson.annotations.SerializedName;

import fr.valnodor.aoc2.data.basket.local.LocalLoyaltyInfo;

import java.util.List;

/**
 * A basket as the commerce API returns it.
 */
public class RemoteBasket extends SfccBasket {

    @SerializedName("basket_id")
    private String basketId;

    @SerializedName("currency")
    private String currency;

    @SerializedName("product_items")
    private List<BasketItem> productItems;

    /**
     * An array rather than a list; LocalBasket wraps it with Arrays.asList only when it is
     * present.
     */
    @SerializedName("coupon_items")
    private CouponItem[] coupon_items;

    @SerializedName("shipments")
    private List<Shipment> shipments;

    @SerializedName("billing_address")
    private OrderAddress billing_address;

    @SerializedName("payment_instruments")
    private List<OrderPaymentInstrument> paymentInstruments;

    /**
     * When absent, LocalBasket counts the products as 0.
     */
    @SerializedName("product_total")
    private Double productTotal;

    /**
     * When absent, LocalBasket uses product_total plus shipping_total instead, e.g. 40 and 5 give
     * 45.
     */
    @SerializedName("order_total")
    private Double order_total;

    @SerializedName("c_couponStatusMessage")
    private String c_couponStatusMessage;

    @SerializedName("c_applicableShippingMethods")
    private ApplicableShippingMethods[] applicableShippingMethods;

    @SerializedName("c_creditCardInfo")
    private CreditCardInfo creditCardInfo;

    /**
     * LocalBasket hands this whole array to every line it builds, not a per-line share.
     */
    @SerializedName("c_gwpPromos")
    private GwpPromosItem[] c_gwpPromos;

    @SerializedName("c_pares")
    private PaRes cPares;

    @SerializedName("shipping_total")
    private Double shippingTotal;

    @SerializedName("order_price_adjustments")
    private List<PriceAdjustment> orderPriceAdjustments;

    @SerializedName("c_loyaltyPointPotentiallyGained")
    private Double cLoyaltyPointPotentiallyGained;

    @SerializedName("c_freeShippingAmount")
    private Double cFreeShippingAmount;

    /**
     * Parsed straight into LocalLoyaltyInfo, which carries no SerializedName annotations, so the
     * object's keys must match that class's property names.
     */
    @SerializedName("c_loyaltyInfo")
    private LocalLoyaltyInfo cLoyaltyInfo;

    @SerializedName("c_VATTitle")
    private String cVATTitle;

    @SerializedName("c_VATValue")
    private String cVATValue;

    public String getBasketId() {
        return basketId;
    }

    public String getCurrency() {
        return currency;
    }

    public List<BasketItem> getProductItems() {
        return productItems;
    }

    public CouponItem[] getCoupon_items() {
        return coupon_items;
    }

    public List<Shipment> getShipments() {
        return shipments;
    }

    /** True when the first shipment's method delivers to a collection (pickup) point. */
    public boolean isCollectionPointShippingMethodSelected() {
        ShippingMethod method = getShipping_method();
        // The constant goes first, so a method with a null delivery group id gives false rather
        // than throwing.
        return method != null && "pickup_point".equals(method.getCDeliveryGroupID());
    }

    /** The collection point the first shipment's address was taken from, or null. */
    public String getCollectionPointAddressId() {
        // Checked step by step so a basket with no shipment, a null first entry or no address yet
        // gives null.
        if (shipments == null || shipments.isEmpty() || shipments.get(0) == null || shipments.get(0).getShipping_address() == null) {
            return null;
        }
        // This is c_addressId, the saved address it was taken from, not the address's own id.
        return shipments.get(0).getShipping_address().getAddressId();
    }

    /**
     * The shipping method of the first shipment, or null when the basket has no shipment yet.
     */
    public ShippingMethod getShipping_method() {
        // Same guard as for the collection point; only shipments.get(0) is read, so later
        // shipments never affect the result.
        if (shipments == null || shipments.isEmpty() || shipments.get(0) == null) {
            return null;
        }
        return shipments.get(0).getShipping_method();
    }

    public OrderAddress getBilling_address() {
        return billing_address;
    }

    public List<OrderPaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    public void setPaymentInstruments(List<OrderPaymentInstrument> paymentInstruments) {
        this.paymentInstruments = paymentInstruments;
    }

    public Double getProductTotal() {
        return productTotal;
    }

    public Double getOrder_total() {
        return order_total;
    }

    public String getC_couponStatusMessage() {
        return c_couponStatusMessage;
    }

    public ApplicableShippingMethods[] getApplicableShippingMethods() {
        return applicableShippingMethods;
    }

    public void setApplicableShippingMethods(ApplicableShippingMethods[] applicableShippingMethods) {
        this.applicableShippingMethods = applicableShippingMethods;
    }

    public CreditCardInfo getCreditCardInfo() {
        return creditCardInfo;
    }

    public GwpPromosItem[] getC_gwpPromos() {
        return c_gwpPromos;
    }

    /**
     * The 3-D Secure enrolment result of the basket's card, once the enrolment check has run.
     */
    public PaRes getCPares() {
        return cPares;
    }

    /**
     * The number of articles in the basket: the quantities of all its lines added up.
     */
    public int getBasketItemsQuantitiesTotal() {
        int total = 0;
        if (productItems != null) {
            for (BasketItem item : productItems) {
                // The null check comes before unboxing the Integer; lines with quantities 2, null
                // and 3 give 5.
                if (item.getQuantity() != null) {
                    total += item.getQuantity();
                }
            }
        }
        return total;
    }

    /**
     * The number of lines (variants) in the basket, whatever their quantities.
     */
    public int getBasketVariantsCount() {
        // Counts lines, not units: a line of 2 and a line of 3 give 2, where the quantity total
        // gives 5.
        return productItems == null ? 0 : productItems.size();
    }

    /**
     * The basket's line for a variant (basket lines hold variants, by their product id), or null.
     */
    public BasketItem getBasketItemByVariantId(String variantId) {
        // A null variant id returns null without scanning; equals is called on the argument, so
        // lines with a null product id simply don't match.
        if (productItems != null && variantId != null) {
            for (BasketItem item : productItems) {
                if (variantId.equals(item.getProductId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The product ids of the basket's lines, in their order.
     */
    public List<String> getBasketItemsIdsList() {
        List<String> ids = new java.util.ArrayList<>();
        if (productItems != null) {
            for (BasketItem item : productItems) {
                // Null product ids are kept, so the list has exactly one entry per line, in line
                // order.
                ids.add(item.getProductId());
            }
        }
        // A basket without a product list gives an empty list, never null.
        return ids;
    }

    public Double getShippingTotal() {
        return shippingTotal;
    }

    public List<PriceAdjustment> getOrderPriceAdjustments() {
        return orderPriceAdjustments;
    }

    public Double getCLoyaltyPointPotentiallyGained() {
        return cLoyaltyPointPotentiallyGained;
    }

    public String getCVATTitle() {
        return cVATTitle;
    }

    public String getCVATValue() {
        return cVATValue;
    }

    public Double getCFreeShippingAmount() {
        return cFreeShippingAmount;
    }

    public LocalLoyaltyInfo getCLoyaltyInfo() {
        return cLoyaltyInfo;
    }
}
