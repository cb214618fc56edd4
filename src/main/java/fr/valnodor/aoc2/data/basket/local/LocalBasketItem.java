/*
 * Turns a remote basket line into the values the basket screens read, on top of the product
 * details built by the parent class. The constructor copies each nullable remote value only when
 * it is present, otherwise keeping Java defaults (0, false or null), and derives the price
 * strings, the discount flag and the promotion name. Engraving details are parsed from a JSON
 * string with Gson. The bonus discount line items, the gift-with-purchase promotions and the bonus
 * count are not filled in by the constructor; callers set them afterwards through their setters.
 */
package fr.valnodor.aoc2.data.basket.local;

import com.google.gson.Gson;

import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.basket.remote.BonusDiscountLineItem;
import fr.valnodor.aoc2.data.basket.remote.Discount;
import fr.valnodor.aoc2.data.basket.remote.GwpPromosItem;
import fr.valnodor.aoc2.data.basket.remote.PriceAdjustment;
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails;
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.ProductUtils;
import fr.valnodor.aoc2.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class LocalBasketItem extends LocalProductMainDetails {

    /**
     * Set from outside through its setter and never computed here, so it stays 0 until a caller
     * sets it.
     */
    private int countBonusDiscountLineItems;
    /**
     * Boxed, so it stays null when the remote quantity is absent.
     */
    private Integer quantity;
    private final String itemText;
    private final int stepQuantity;
    private final String brandId;
    private final String skuName;
    private final String basketItemId;
    private final String variantFinalPrice;
    private final String variantInitialPrice;
    private final boolean isVariantOnDiscount;
    private final String variantPromotionName;
    /**
     * Copied as is from the remote item, so it may be null.
     */
    private final Double cActualDiscount;

    private EngravingDetails engravingDetails;

    private final String pId;
    /**
     * Stays 0.0 when the remote item has no price after item discount.
     */
    private double unitPriceAfterItemDiscount;
    private String couponCode;
    private int minOrderQuantity;
    /**
     * Stays 0.0 when the remote item sends no limit.
     */
    private double cLimitSkuNumber;
    private final Double initialPriceValue;
    private final Double finalPriceValue;
    private boolean isSample;
    private boolean isBonus;
    /**
     * Kept as a double because the remote stock level is copied into it; getStockLevel truncates
     * it.
     */
    private double stockLevel;
    private final String currency;
    private List<LocalPriceAdjustment> priceAdjustmentsDetails;
    private final String bonusDiscountLineItemId;
    private List<LocalPromotionBasket> localPromotionBaskets;
    private String gwpLegalText;
    /**
     * Stays null until setLocalBonusDiscountLineItems receives a non-empty array.
     */
    private List<LocalBonusDiscountLineItem> bonusDiscountLineItems;

    LocalBasketItem(BasketItem remoteBasketItem, Aoc2SharedPreferences sharedPreferences) {
        super(remoteBasketItem, sharedPreferences);
        if (remoteBasketItem.getQuantity() != null) {
            this.quantity = remoteBasketItem.getQuantity();
        }
        if (remoteBasketItem.getPriceAfterItemDiscount() != null) {
            unitPriceAfterItemDiscount = remoteBasketItem.getPriceAfterItemDiscount();
        }
        if (remoteBasketItem.getMinOrderQuantity() != null) {
            this.minOrderQuantity = remoteBasketItem.getMinOrderQuantity();
        }
        if (remoteBasketItem.getCLimitSkuNumber() != null) {
            this.cLimitSkuNumber = remoteBasketItem.getCLimitSkuNumber();
        }
        if (remoteBasketItem.getCSample() != null) {
            this.isSample = remoteBasketItem.getCSample();
        }
        if ( (remoteBasketItem.getInventory() != null) &&
                (remoteBasketItem.getInventory().getStockLevel() != null) ) {
            this.stockLevel = remoteBasketItem.getInventory().getStockLevel();
        }
        PriceAdjustment[] priceAdjustments = remoteBasketItem.getPrice_adjustments();
        if ( (priceAdjustments != null) && (priceAdjustments.length > 0) ) {
            // The list is only created when adjustments exist, so getPriceAdjustmentsDetails
            // returns null for a line without any.
            priceAdjustmentsDetails = new ArrayList<>();
            for (PriceAdjustment priceAdjustment : priceAdjustments) {
                String couponCode = priceAdjustment.getCoupon_code();
                Discount appliedDiscount = priceAdjustment.getApplied_discount();
                // Throws a NullPointerException for any adjustment without an applied discount, so
                // one such entry fails the whole constructor.
                Objects.requireNonNull(appliedDiscount);
                Discount discount = appliedDiscount;
                String itemText = priceAdjustment.getItem_text();
                String cLegalText = priceAdjustment.getCLegalText();
                Boolean cShowLegalTermsCart = priceAdjustment.getCShowLegalTermsCart();
                Boolean cIsStrikePromotion = priceAdjustment.getCIsStrikePromotion();
                String promotion_id = priceAdjustment.getPromotion_id();
                priceAdjustmentsDetails.add(new LocalPriceAdjustment(couponCode, discount, itemText, cLegalText,
                        cShowLegalTermsCart, cIsStrikePromotion, promotion_id));
            }
            // Only the first adjustment's coupon code is kept, even when several adjustments are
            // present.
            this.couponCode = priceAdjustments[0].getCoupon_code();
        }
        this.itemText = remoteBasketItem.getItem_text();
        // Fixed at 1, so the quantity always changes one unit at a time.
        this.stepQuantity = 1;
        // Dereferences the brand directly, so the remote item must carry a brand or construction
        // fails.
        this.brandId = remoteBasketItem.getCBrand().getId();
        this.skuName = remoteBasketItem.getCSkuName();
        this.basketItemId = remoteBasketItem.getItem_id();
        this.cActualDiscount = remoteBasketItem.getCActualDiscount();
        this.variantFinalPrice = getVariantFinalPrice(remoteBasketItem);
        // Assigns the field inside the method as well; when there is no engraving string it
        // returns the field's current value, which is null at this point.
        this.engravingDetails = setEngravingDetails(remoteBasketItem);
        this.variantInitialPrice = String.valueOf( remoteBasketItem.getCPrice());
        // Must run before the next line, because getVariantPromotionName reads this field through
        // isVariantOnDiscount().
        this.isVariantOnDiscount = isVariantOnDiscount(remoteBasketItem);
        this.variantPromotionName = getVariantPromotionName(remoteBasketItem);
        // A missing bonus flag counts as not a bonus.
        if (remoteBasketItem.getBonus_product_line_item() != null) {
            this.isBonus = remoteBasketItem.getBonus_product_line_item();
        } else {
            this.isBonus = false;
        }
        this.pId = remoteBasketItem.getC_pid();
        this.initialPriceValue = getProductInitialPriceValue(remoteBasketItem);
        this.finalPriceValue = getProductFinalPriceValue(remoteBasketItem);
        this.currency = remoteBasketItem.getCurrency();
        this.bonusDiscountLineItemId = remoteBasketItem.getBonus_discount_line_item_id();
    }

    public int getCountBonusDiscountLineItems() {
        return countBonusDiscountLineItems;
    }

    public void setCountBonusDiscountLineItems(int countBonusDiscountLineItems) {
        this.countBonusDiscountLineItems = countBonusDiscountLineItems;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getBasketItemId() {
        return basketItemId;
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    public double getPriceAfterItemDiscount() {
        return unitPriceAfterItemDiscount;
    }

    public int getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public int getStepQuantity() {
        return stepQuantity;
    }

    public double getcLimitSkuNumber() {
        return cLimitSkuNumber;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getItemText() { return itemText; }

    public Double getcActualDiscount() { return cActualDiscount; }

    public String getVariantFinalPrice() { return variantFinalPrice; }

    public String getVariantInitialPrice() { return variantInitialPrice; }

    public String getInitialPrice() { return variantInitialPrice; }

    public boolean isVariantOnDiscount() { return isVariantOnDiscount; }

    public String getVariantPromotionName() { return variantPromotionName; }

    public String getBonusDiscountLineItemId() { return bonusDiscountLineItemId; }


    /**
     * Prefers the sales price over the plain price, for example sales price 8.0 and price 10.0
     * give "8.0".
     */
    private String getVariantFinalPrice(BasketItem basketItem) {
        if( basketItem.getCSalesPrice() != null ) {
            return basketItem.getCSalesPrice().toString();
        }
        return String.valueOf(basketItem.getPrice());
    }

    /**
     * Sales price when present, else the catalogue price, else null for a null item; with sales
     * price 8.0 and price 10.0 this returns 8.0 while getProductInitialPriceValue returns 10.0.
     */
    public Double getProductFinalPriceValue(BasketItem remoteProduct) {
        if (remoteProduct != null && (remoteProduct.getCSalesPrice() != null)) {
            return remoteProduct.getCSalesPrice();
        }

        if (remoteProduct != null) {
            return remoteProduct.getCPrice();
        }
        return null;
    }

    public Double getProductInitialPriceValue(BasketItem remoteProduct) {
        if (remoteProduct != null) {
            return remoteProduct.getCPrice();
        } else {
            return null;
        }
    }

    /**
     * A line counts as discounted only when its dynamic flag exists and carries a first text.
     */
    private boolean isVariantOnDiscount(BasketItem basketItem) {
        ProductFlag productFlag = ProductUtils.getDynamicFlag(basketItem.getCProductFlag());
        return (productFlag != null) && (productFlag.getText1() != null);
    }

    /**
     * Returns a name only for a discounted line: the flag's AOC text when filled, otherwise its
     * first text when filled, otherwise null.
     */
    private String getVariantPromotionName(BasketItem basketItem) {
        ProductFlag flag = ProductUtils.getDynamicFlag(basketItem.getCProductFlag());
        if( isVariantOnDiscount() && (flag != null) ) {
            String aoc =  flag.getTextAoc();
            if( StringUtils.isFilled(aoc)) {
                return aoc;
            } else {
                String text = flag.getText1();
                if( StringUtils.isFilled(text)) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the field only when the remote item carries an engraving string; otherwise the
     * previous value is kept and returned.
     */
    public EngravingDetails setEngravingDetails(BasketItem basketItem) {
        if (basketItem.getEngraveDetails() != null){
            String engrave = basketItem.getEngraveDetails();
            Gson gson = new Gson();
            engravingDetails = gson.fromJson(engrave, EngravingDetails.class);
        }
        return engravingDetails;
    }

    @Nullable
    public EngravingDetails getEngravingDetails() { return engravingDetails; }

    @Nullable
    public List<SingleEngrave> getEngravingDetailsList() {
        if (engravingDetails != null) {
            return engravingDetails.getEngravingDetailsList();
        }
        return null;
    }

    /**
     * Gives 0 both when there are no engraving details and when the details hold no list.
     */
    public int getNbEngravings() {
        if (getEngravingDetailsList() != null)
            return getEngravingDetailsList().size();
        else
            return 0;
    }

    public String getpId() {
        return pId;
    }

    public boolean isSample() {
        return isSample;
    }

    /** A line that can go to the wish list: neither a sample nor a gift. */
    public boolean isWishListAble() {
        return !isSample && !isBonus;
    }

    public boolean isBonus() {
        return isBonus;
    }

    public int getStockLevel() {
        // The cast drops the fraction, for example 3.7 becomes 3.
        return (int)stockLevel;
    }

    public Double getInitialPriceValue() {
        return initialPriceValue;
    }

    public Double getFinalPriceValue() {
        return finalPriceValue;
    }

    public List<LocalBonusDiscountLineItem> getLocalBonusDiscountLineItems() { return bonusDiscountLineItems; }

    /**
     * A null or empty array leaves the previous list in place, so the list is never cleared
     * through this setter.
     */
    public void setLocalBonusDiscountLineItems(@Nullable BonusDiscountLineItem[] bonusDiscountLineItems) {
        if( CollectionUtils.isNotEmpty(bonusDiscountLineItems) ) {
            this.bonusDiscountLineItems = new ArrayList<>();
            for (BonusDiscountLineItem bonusDiscountLineItem : bonusDiscountLineItems) {
                this.bonusDiscountLineItems.add(new LocalBonusDiscountLineItem(bonusDiscountLineItem.getId(),
                        Arrays.asList(bonusDiscountLineItem.getBonus_products()),
                        bonusDiscountLineItem.getCoupon_code(),
                        bonusDiscountLineItem.getMax_bonus_items(),
                        bonusDiscountLineItem.getPromotion_id()));
            }
        }
    }

    /**
     * Always starts a new list, so each call replaces the promotions of the previous one, and a
     * null or empty array leaves an empty list.
     */
    public void setGwpPromos(@Nullable GwpPromosItem[] remoteGwpPromos) {
        localPromotionBaskets = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(remoteGwpPromos)) {
            for (GwpPromosItem remoteGwpPromo : remoteGwpPromos) {
                // Promotions missing the promotion object, its ID or its strike flag are skipped.
                if (remoteGwpPromo.getPromotion() != null && remoteGwpPromo.getPromotion().getID() != null && remoteGwpPromo.getPromotion().isStrikePromotion() != null) {
                    localPromotionBaskets.add(new LocalPromotionBasket(remoteGwpPromo.getPromotion().getID(), remoteGwpPromo.getPromotion().isStrikePromotion(),
                            remoteGwpPromo.getPromotion().getPromotionLegals(), remoteGwpPromo.getProducts()));
                }
            }
        }
    }

    /**
     * setGwpPromos must be called first, since the loop walks the list it builds; the first
     * non-null legal text wins and is stored in the field.
     */
    public String getGwpLegalText() {
        for(LocalPromotionBasket gwpLegal : getLocalPromotionBaskets()) {
            if ( gwpLegal.getLegalText() != null) {
                gwpLegalText = gwpLegal.getLegalText();
                break;
            }
        }
        // When no promotion has a legal text, the value stored by an earlier call is returned, or
        // null if none was ever found.
        return gwpLegalText;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    public List<LocalPriceAdjustment> getPriceAdjustmentsDetails() {
        return priceAdjustmentsDetails;
    }

    public List<LocalPromotionBasket> getLocalPromotionBaskets() { return localPromotionBaskets; }
}
