/*
 * Turns product data from four remote sources into one flat object that the UI reads through
 * getters: a product-list tile, a product-details payload, a basket item and a wishlist entry.
 * Each converting constructor builds a matching helper (ListTileProductUtils,
 * ProductMainDetailsUtils, LocalBasketUtils or WishlistTileProductUtils) from the source and the
 * shared preferences, then copies the helper's values into fields. A field that a given
 * constructor does not assign keeps its Java default (null, false, 0 or 0.0). Getters read that
 * state, and some of them also use MarketConfig or the stored preferences. The preferences kept
 * here are read later by isPremiumBrand and isSpecialBrand.
 */
package fr.valnodor.aoc2.data.productslist.local;

import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.WarehouseStock;
import fr.valnodor.aoc2.data.productslist.remote.RemoteProductListDetails;
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem;
import fr.valnodor.aoc2.utils.ListTileProductUtils;
import fr.valnodor.aoc2.utils.LocalBasketUtils;
import fr.valnodor.aoc2.utils.ProductMainDetailsUtils;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.WishlistTileProductUtils;

import java.util.List;
import java.util.Objects;

public class LocalProductMainDetails {
    private String currentVariantId;
    /**
     * Kept for later lookups of the brand lists in isPremiumBrand and isSpecialBrand; only the
     * converting constructors set it, so an instance built with the empty constructor has none.
     */
    private Aoc2SharedPreferences aoc2SharedPreferences;
    private String name;
    private String brand;
    private String brandId;
    private String tag;
    private LocalProductFlag flag;
    private StringData startingMessage;
    private StringData priceRealValue;
    private String formattedPrice;
    private String salesPrice;
    private String minPrice;
    private String formattedPricePerUnit;
    /**
     * The display flags are held as Boolean wrappers so a missing helper value can stay null;
     * their getters treat null as false.
     */
    private Boolean shouldShowOnlyStandardPrice;
    private Boolean shouldShowOldAndSalesPrice;
    private String realImageUrl;
    private Float averageRating;
    private StringData shadesCountMessage;
    private boolean shouldHideFlag;
    private Boolean shouldHideTag;
    private Boolean shouldHideRatings;
    private String productId;
    private String defaultVariantId;
    /**
     * Set from productId.hashCode() in the list, basket and wishlist constructors; the
     * product-details constructor never assigns it, so there it stays 0.
     */
    private long uniqueId;
    private String currency;
    private boolean isWishListAble;
    /**
     * Primitive price filled only by the basket constructor; other sources leave it at 0.0 and use
     * priceValue instead.
     */
    private double cPrice;
    private String travelMiniSizeProductId;
    /**
     * Raw numeric price kept beside the formatted strings; the product-details and wishlist
     * constructors fill it, and the others leave it null.
     */
    private Double priceValue;
    private Double salesPriceValue;
    private Boolean shouldHideCrossedPrice;
    /**
     * Primitive flags copied from the source only when its value is non-null, so a missing value
     * reads as false.
     */
    private boolean cEngrave, cDisableBeautyBoard;

    private String variantBreadCrumbsTrail, topCategory, category, subCategory;
    private List<String> breadcrumbLabel;
    /**
     * The whole remote payload, kept only by the product-details constructor so callers can reach
     * data that is not copied into fields.
     */
    private RemoteProductDetailsMainDetails remoteProductMainDetails;
    private String brandBanner;

    private Boolean isVariantAvailable;

    private List<String> productDetailsImagesUrls;
    private String defaultImageUrl;

    private List<String> youtubeVideos;

    private String longDescription, ingredientsText;

    // Engraving
    private boolean areEngravingOptionsAvailable;
    private Integer reviewsCount;
    private String variantName, variantId;
    private String tipsText, moreInfoText, testResultsText, olfactoryNotesText, usagePrecautionsText, compositionText, productInfo, whyDoWeLoveItText;
    private List<ShadeItem> variantsShades;
    /**
     * Filled only by the product-details constructor, and only when the remote prior price is
     * present; otherwise it and its formatted form stay null.
     */
    private Double lowestPriorPrice;
    private String formattedLowestPriorPrice;
    private WarehouseStock warehouseStock;

    // product set properties
    private Integer variantsCount;
    private StringData productSetCountMessage;
    private boolean isProductSet;
    private String productSetPromotionMessage;
    private String productSetTotalPrice;
    private boolean shouldDisplayProductSetPromotionMessage;
    /**
     * These two button flags are set only by the wishlist constructor and default to false for the
     * other sources.
     */
    private boolean showNotifyMe;
    private boolean showAddToBasket;

    // empty constructor
    public LocalProductMainDetails() {
    }

    // constructor for converting remote product list to local corresponding object
    public LocalProductMainDetails(RemoteProductListDetails remoteRemoteProductListDetails, Aoc2SharedPreferences aoc2SharedPreferences) {
        // Product-list conversion: almost every value comes from ListTileProductUtils, while the
        // promotion message, categories, breadcrumbs, stock and the two c-flags are read straight
        // from the remote object.
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        ListTileProductUtils localProductListDetailsUtils = new ListTileProductUtils(remoteRemoteProductListDetails, aoc2SharedPreferences);
        this.name = localProductListDetailsUtils.getName();
        this.brand = localProductListDetailsUtils.getBrand();
        this.brandId = localProductListDetailsUtils.getBrandId();
        this.tag = localProductListDetailsUtils.getTag();
        this.flag = localProductListDetailsUtils.getFlag();
        this.startingMessage = localProductListDetailsUtils.getStartingMessage();
        this.priceRealValue = localProductListDetailsUtils.getPriceRealValue();
        this.formattedPrice = localProductListDetailsUtils.getPrice();
        this.salesPrice = localProductListDetailsUtils.getSalesPrice();
        this.minPrice = localProductListDetailsUtils.getMinPrice();
        this.formattedPricePerUnit = localProductListDetailsUtils.getFormattedPricePerUnit();
        this.shouldShowOnlyStandardPrice = localProductListDetailsUtils.getShouldShowOnlyStandardPrice();
        this.shouldShowOldAndSalesPrice = localProductListDetailsUtils.getShouldShowOldAndSalesPrice();
        this.realImageUrl = localProductListDetailsUtils.getImageRealUrl();
        this.averageRating = localProductListDetailsUtils.getAverageRating();
        this.variantsCount = localProductListDetailsUtils.getVariantsCount();
        this.productSetCountMessage = localProductListDetailsUtils.getProductSetCountMessage();
        this.shadesCountMessage = localProductListDetailsUtils.getShadesCountMessage();
        this.shouldHideFlag = localProductListDetailsUtils.shouldHideFlag();
        this.shouldHideTag = localProductListDetailsUtils.shouldHideTag();
        this.shouldHideRatings = localProductListDetailsUtils.shouldHideRatingStars();
        // Both productId and defaultVariantId take the default-variant-or-master id here, so for
        // list tiles the two ids match.
        this.productId = localProductListDetailsUtils.getDefaultVariantOrMasterId();
        this.isProductSet = localProductListDetailsUtils.isProductSet();
        this.areEngravingOptionsAvailable = localProductListDetailsUtils.areEngravingOptionsAvailable();
        // Read from the raw remote object rather than the helper, so it is whatever the remote
        // promo details field holds, null included.
        this.productSetPromotionMessage = remoteRemoteProductListDetails.getPromoDetails();
        this.productSetTotalPrice = localProductListDetailsUtils.getProductSetTotalPrice();
        this.shouldDisplayProductSetPromotionMessage = localProductListDetailsUtils.shouldDisplayProductSetPromotionMessage();
        // Objects.requireNonNull throws NullPointerException when the helper yields no id, so
        // construction fails instead of hashing null; this runs after productId has been assigned.
        this.uniqueId = Objects.requireNonNull(productId).hashCode();
        this.isWishListAble = localProductListDetailsUtils.isWishListAble();
        this.shouldHideCrossedPrice = localProductListDetailsUtils.shouldHideCrossedPrice();
        this.currency = localProductListDetailsUtils.getCurrency();
        this.reviewsCount = localProductListDetailsUtils.getReviewCount();
        this.defaultVariantId = localProductListDetailsUtils.getDefaultVariantOrMasterId();

        // Only a non-null remote value overwrites the field; a null leaves cEngrave false rather
        // than failing on unboxing.
        if (remoteRemoteProductListDetails.getCEngrave() != null) {
            this.cEngrave = remoteRemoteProductListDetails.getCEngrave();
        }
        if (remoteRemoteProductListDetails.getCDisableBeautyBoard() != null) {
            this.cDisableBeautyBoard = remoteRemoteProductListDetails.getCDisableBeautyBoard();
        }
        this.topCategory = remoteRemoteProductListDetails.getTopCategory();
        this.category = remoteRemoteProductListDetails.getCategory();
        this.subCategory = remoteRemoteProductListDetails.getSubCategory();
        this.breadcrumbLabel = remoteRemoteProductListDetails.getBreadcrumbLabel();
        this.warehouseStock = remoteRemoteProductListDetails.getWarehouseStockInfo();
    }

    /**
     * Product-details conversion: the only constructor that keeps the remote payload and fills the
     * detail texts, image lists, videos, shades, variant data and prior price. It does not set
     * uniqueId, startingMessage, realImageUrl or the product-set fields, so those keep their
     * defaults.
     */
    public LocalProductMainDetails(RemoteProductDetailsMainDetails remoteProductDetailsMainDetails, Aoc2SharedPreferences aoc2SharedPreferences) {
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        ProductMainDetailsUtils productMainDetailsUtils = new ProductMainDetailsUtils(remoteProductDetailsMainDetails, aoc2SharedPreferences);
        this.remoteProductMainDetails = remoteProductDetailsMainDetails;
        // productId here is the remote id itself, while defaultVariantId comes from the helper, so
        // unlike the list constructor the two can differ.
        this.productId = remoteProductDetailsMainDetails.getId();
        this.name = productMainDetailsUtils.getName();
        this.brand = productMainDetailsUtils.getBrand();
        this.brandBanner = productMainDetailsUtils.getBrandBanner();
        this.brandId = productMainDetailsUtils.getBrandId();
        this.isVariantAvailable = productMainDetailsUtils.isVariantAvailable();
        this.tag = productMainDetailsUtils.getTag();
        this.flag = productMainDetailsUtils.getFlag();
        this.travelMiniSizeProductId = productMainDetailsUtils.getTravelMiniSizeProductId();
        this.formattedPrice = productMainDetailsUtils.getFormattedActualPrice();
        // Numeric prices come straight from the remote object, while the formatted strings come
        // from the helper.
        this.priceValue = remoteProductDetailsMainDetails.getCPrice();
        this.shouldShowOnlyStandardPrice = productMainDetailsUtils.getShouldShowOnlyStandardPrice();
        this.shouldShowOldAndSalesPrice = productMainDetailsUtils.getShouldShowOldAndSalesPrice();
        this.salesPrice = productMainDetailsUtils.getSalesPrice();
        this.salesPriceValue = remoteProductDetailsMainDetails.getCSalesPrice();
        this.minPrice = productMainDetailsUtils.getMinPrice();
        this.formattedPricePerUnit = productMainDetailsUtils.getFormattedPricePerUnit();
        this.averageRating = productMainDetailsUtils.getAverageRating();
        this.productDetailsImagesUrls = productMainDetailsUtils.getImagesUrls();
        this.defaultImageUrl = productMainDetailsUtils.getDefaultVariantImageUrl();
        this.youtubeVideos = productMainDetailsUtils.getYoutubeVideos();
        this.longDescription = productMainDetailsUtils.getLongDescription();
        this.ingredientsText = productMainDetailsUtils.getIngredientsText();
        this.areEngravingOptionsAvailable = productMainDetailsUtils.areEngravingOptionsAvailable();
        this.reviewsCount = productMainDetailsUtils.getReviewsCount();
        this.variantName = productMainDetailsUtils.getVariantName();
        this.variantId = productMainDetailsUtils.getVariantId();
        this.tipsText = productMainDetailsUtils.getTipsText();
        this.moreInfoText = productMainDetailsUtils.getMoreInfoText();
        this.testResultsText = productMainDetailsUtils.getTestResultsText();
        this.olfactoryNotesText = productMainDetailsUtils.getOlfactoryNotesText();
        this.usagePrecautionsText = productMainDetailsUtils.getUsagePrecautionsText();
        this.compositionText = productMainDetailsUtils.getCompositionText();
        this.shouldHideRatings = productMainDetailsUtils.shouldHideRatingStars();
        this.productInfo = productMainDetailsUtils.getProductInfo();
        this.whyDoWeLoveItText = productMainDetailsUtils.getWhyDoWeLoveItText();
        this.isWishListAble = productMainDetailsUtils.isWishListAble();
        this.priceRealValue = productMainDetailsUtils.getPriceRealValue();
        this.variantsShades = productMainDetailsUtils.getVariantShadesItems();
        this.shouldHideFlag = productMainDetailsUtils.shouldHideFlag();
        this.shouldHideTag = productMainDetailsUtils.shouldHideTag();
        this.shouldHideCrossedPrice = productMainDetailsUtils.shouldHideCrossedPrice();
        this.currency = productMainDetailsUtils.getCurrency();
        this.defaultVariantId = productMainDetailsUtils.getDefaultVariantOrMasterId();
        this.variantBreadCrumbsTrail = productMainDetailsUtils.getVariantBreadCrumbTrail();
        this.topCategory = productMainDetailsUtils.getTopCategory();
        this.category = productMainDetailsUtils.getCategory();
        this.subCategory = productMainDetailsUtils.getSubCategory();
        this.breadcrumbLabel = productMainDetailsUtils.getBreadcrumbLabel();
        // The prior price and its formatted text are set together, so either both are present or
        // both stay null; getFormattedPriorPrice depends on this.
        if (remoteProductDetailsMainDetails.getCPriorPrice() != null) {
            this.lowestPriorPrice = remoteProductDetailsMainDetails.getCPriorPrice();
            this.formattedLowestPriorPrice = productMainDetailsUtils.getFormattedPriorPrice();
        }
        if (remoteProductDetailsMainDetails.getCEngrave() != null) {
            this.cEngrave = remoteProductDetailsMainDetails.getCEngrave();
        }
        if (remoteProductDetailsMainDetails.getCDisableBeautyBoard() != null) {
            this.cDisableBeautyBoard = remoteProductDetailsMainDetails.getCDisableBeautyBoard();
        }
        this.warehouseStock = remoteProductDetailsMainDetails.getWarehouseStockInfo();
    }

    // constructor for converting a basket item to local corresponding object
    public LocalProductMainDetails(BasketItem basketProductItem, Aoc2SharedPreferences aoc2SharedPreferences) {
        // Basket conversion: display values come from LocalBasketUtils, while the id, c-flags,
        // categories and breadcrumbs come directly from the basket item.
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        LocalBasketUtils localBasketUtils = new LocalBasketUtils(basketProductItem, aoc2SharedPreferences);
        this.name = localBasketUtils.getName();
        this.brand = localBasketUtils.getBrand();
        this.brandId = localBasketUtils.getBrandId();
        this.tag = localBasketUtils.getTag();
        this.flag = localBasketUtils.getFlag();
        this.startingMessage = localBasketUtils.getStartingMessage();
        this.priceRealValue = localBasketUtils.getPriceRealValue();
        this.formattedPrice = localBasketUtils.getPrice();
        this.salesPrice = localBasketUtils.getSalesPrice();
        this.minPrice = localBasketUtils.getMinPrice();
        this.formattedPricePerUnit = localBasketUtils.getFormattedPricePerUnit();
        this.shouldShowOnlyStandardPrice = localBasketUtils.getShouldShowOnlyStandardPrice();
        this.shouldShowOldAndSalesPrice = localBasketUtils.getShouldShowOldAndSalesPrice();
        this.realImageUrl = localBasketUtils.getImageRealUrl();
        this.averageRating = localBasketUtils.getAverageRating();
        this.shadesCountMessage = localBasketUtils.getShadesCountMessage();
        this.shouldHideFlag = localBasketUtils.shouldHideFlag();
        this.shouldHideTag = localBasketUtils.shouldHideTag();
        this.shouldHideRatings = localBasketUtils.shouldHideRatingStars();


        this.productId = basketProductItem.getProductId();
        // The basket item carries a single id, so it serves both as productId and as
        // defaultVariantId.
        this.defaultVariantId = productId;
        // Throws NullPointerException when the basket item has no product id; for example an id of
        // "ABC" gives uniqueId = "ABC".hashCode() widened to long.
        this.uniqueId = Objects.requireNonNull(defaultVariantId).hashCode();
        this.currency = localBasketUtils.getCurrency();
        this.isWishListAble = localBasketUtils.isWishListAble();
        // The basket is the only source that fills the primitive cPrice.
        this.cPrice = localBasketUtils.getCPrice();

        this.shouldHideCrossedPrice = localBasketUtils.shouldHideCrossedPrice();
        if (basketProductItem.getCEngrave() != null) {
            this.cEngrave = basketProductItem.getCEngrave();
        }
        if (basketProductItem.getCDisableBeautyBoard() != null) {
            this.cDisableBeautyBoard = basketProductItem.getCDisableBeautyBoard();
        }
        this.variantBreadCrumbsTrail = basketProductItem.getVariantBreadCrumbTrail();
        this.topCategory = basketProductItem.getTopCategory();
        this.category = basketProductItem.getCategory();
        this.subCategory = basketProductItem.getSubCategory();
        this.breadcrumbLabel = basketProductItem.getBreadcrumbLabel();
    }

    /**
     * Wishlist conversion: when the entry is null, only the preferences are stored and every other
     * field keeps its default.
     */
    public LocalProductMainDetails(WishListPaginationResponse.Data.Product productDataResponseDatum, Aoc2SharedPreferences aoc2SharedPreferences) {
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        if (productDataResponseDatum != null) {
            this.productId = productDataResponseDatum.getId();
            // Unlike the list and basket constructors, a null id does not throw here; uniqueId
            // just stays 0.
            if (productId != null) {
                this.uniqueId = productId.hashCode();
            }
            WishlistTileProductUtils wishlistTileProductUtils = new WishlistTileProductUtils(productDataResponseDatum, aoc2SharedPreferences);
            this.formattedPrice = wishlistTileProductUtils.getFormattedPrice();
            this.priceValue = wishlistTileProductUtils.getPriceValue();
            this.priceRealValue = wishlistTileProductUtils.getPriceRealValue();
            this.salesPrice = wishlistTileProductUtils.getSalesPrice();
            this.salesPriceValue = wishlistTileProductUtils.getSalesPriceValue();
            this.name = wishlistTileProductUtils.getName();
            this.brand = wishlistTileProductUtils.getBrand();
            this.brandId = wishlistTileProductUtils.getBrandId();
            this.tag = wishlistTileProductUtils.getTag();
            this.flag = wishlistTileProductUtils.getFlag();
            this.formattedPricePerUnit = wishlistTileProductUtils.getFormattedPricePerUnit();
            this.shouldShowOnlyStandardPrice = wishlistTileProductUtils.getShouldShowOnlyStandardPrice();
            this.shouldShowOldAndSalesPrice = wishlistTileProductUtils.getShouldShowOldAndSalesPrice();
            this.realImageUrl = wishlistTileProductUtils.getImageRealUrl();
            this.shouldHideFlag = wishlistTileProductUtils.shouldHideFlag();
            this.shouldHideTag = wishlistTileProductUtils.shouldHideTag();
            this.shouldHideCrossedPrice = wishlistTileProductUtils.shouldHideCrossedPrice();
            this.currency = wishlistTileProductUtils.getCurrency();
            // Only the wishlist source decides the notify-me and add-to-basket buttons.
            this.showNotifyMe = wishlistTileProductUtils.showNotifyMe();
            this.showAddToBasket = wishlistTileProductUtils.showAddToBasket();
        }
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getTag() {
        return tag;
    }

    public LocalProductFlag getFlag() {
        return flag;
    }

    public String getRealImageUrl() {
        return realImageUrl;
    }

    public StringData getPriceRealValue() {
        return priceRealValue;
    }

    public String getTravelMiniSizeProductId() {
        return travelMiniSizeProductId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public Double getSalesPriceValue() {
        return salesPriceValue;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public StringData getStartingMessage() {
        return startingMessage;
    }

    public Float getAverageRating() {
        return averageRating;
    }

    public StringData getShadesCountMessage() {
        return shadesCountMessage;
    }

    /**
     * Null-safe unboxing: a null flag reads as false.
     */
    public boolean getShouldShowOnlyStandardPrice() {
        return shouldShowOnlyStandardPrice != null && shouldShowOnlyStandardPrice;
    }

    public boolean getShouldShowOldAndSalesPrice() {
        return shouldShowOldAndSalesPrice != null && shouldShowOldAndSalesPrice;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public boolean getShouldHideTag() {
        return shouldHideTag != null && shouldHideTag;
    }

    public boolean getShouldHideFlag() {
        return this.shouldHideFlag;
    }

    /**
     * Ratings are hidden when the flag is true, or in the GR market whatever the flag says.
     */
    public boolean getShouldHideRatings() {
        return (shouldHideRatings != null && shouldHideRatings) || MarketConfig.isGRMarket();
    }

    public String getProductId() {
        return productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getCurrentVariantId() {
        return currentVariantId;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getIngredientsText() {
        return ingredientsText;
    }

    public String getTestResultsText() {
        return testResultsText;
    }

    /**
     * Returns -1 when no count was set, which happens for every source except the product-list
     * tile, so callers can tell "unknown" apart from a real count such as 0.
     */
    public Integer getVariantsCount() {
        if (variantsCount != null) {
            return variantsCount;
        }
        return -1;
    }

    public List<String> getProductDetailsImagesUrls() {
        return productDetailsImagesUrls;
    }

    /**
     * The only setter besides construction; it replaces the stored list reference with the one
     * passed in.
     */
    public void setProductDetailsImagesUrls(List<String> productDetailsImagesUrls) {
        this.productDetailsImagesUrls = productDetailsImagesUrls;
    }

    public List<String> getYoutubeVideos() {
        return youtubeVideos;
    }

    public String getVariantName() {
        return variantName;
    }

    public Integer getReviewsCount() {
        return reviewsCount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }

    /**
     * Non-zero only for basket items; the other constructors leave it at 0.0.
     */
    public double getCPrice() {
        return cPrice;
    }

    /**
     * Null for list and basket sources, which do not set it.
     */
    public Double getPriceValue() {
        return priceValue;
    }

    public String getOlfactoryNotesText() {
        return olfactoryNotesText;
    }

    public String getUsagePrecautionsText() {
        return usagePrecautionsText;
    }

    public String getCompositionText() {
        return compositionText;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getWhyDoWeLoveItText() {
        return whyDoWeLoveItText;
    }

    public boolean isWishListAble() {
        return isWishListAble;
    }

    /**
     * Non-null only when the object was built from product details.
     */
    public RemoteProductDetailsMainDetails getRemoteProductMainDetails() {
        return remoteProductMainDetails;
    }

    public String getDefaultVariantId() {
        return defaultVariantId;
    }


    public boolean isProductSet() {
        return isProductSet;
    }

    public boolean areEngravingOptionsAvailable() {
        return areEngravingOptionsAvailable;
    }

    public boolean shouldDisplayProductSetPromotionMessage() {
        return shouldDisplayProductSetPromotionMessage;
    }

    public String getProductSetPromotionMessage() {
        return this.productSetPromotionMessage;
    }

    public String getProductSetTotalPrice() {
        return this.productSetTotalPrice;
    }

    public StringData getProductSetCountMessage() {
        return this.productSetCountMessage;
    }

    /**
     * Always false unless built from a wishlist entry.
     */
    public boolean showNotifyMe() {
        return showNotifyMe;
    }

    public boolean showAddToBasket() {
        return showAddToBasket;
    }

    /**
     * True only when both the stored premium-brand list and the brand id exist and the list
     * contains the id; a missing list or brand id gives false. The preferences must have been
     * supplied through a converting constructor.
     */
    public boolean isPremiumBrand() {
        if (aoc2SharedPreferences.getOmnibusPremiumBrands() != null
                && getBrandId() != null) {
            return aoc2SharedPreferences.getOmnibusPremiumBrands().contains(getBrandId());
        }
        return false;
    }

    /**
     * Same check as isPremiumBrand, but against the stored special-brand list.
     */
    public boolean isSpecialBrand() {
        if (aoc2SharedPreferences.getOmnibusSpecialBrands() != null
                && getBrandId() != null) {
            return aoc2SharedPreferences.getOmnibusSpecialBrands().contains(getBrandId());
        }
        return false;
    }

    public String getVariantBreadCrumbsTrail() {
        return variantBreadCrumbsTrail;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    /**
     * Returns the raw wrapper, so callers get null for every source except product details.
     */
    public Boolean getIsVariantAvailable() {
        return isVariantAvailable;
    }

    /**
     * A null flag, as left by any source whose helper gave none, reads as false.
     */
    public boolean getShouldHideCrossedPrice() {
        return shouldHideCrossedPrice != null && shouldHideCrossedPrice;
    }

    /**
     * False whenever the source had no engrave value.
     */
    public boolean iscEngrave() {
        return cEngrave;
    }

    public String getBrandBanner() {
        return brandBanner;
    }

    public boolean iscDisableBeautyBoard() {
        return cDisableBeautyBoard;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getBreadcrumbLabel() {
        return breadcrumbLabel;
    }

    /**
     * Shade items exist only for product-details objects; other sources return null.
     */
    public List<ShadeItem> getVariantsShades() {
        return variantsShades;
    }

    public String getFormattedPricePerUnit() {
        return formattedPricePerUnit;
    }

    /**
     * The product-details, product-list and basket constructors do not all fill this: only the
     * first two copy warehouse stock, so basket and wishlist objects return null.
     */
    public WarehouseStock getWarehouseStockInfo() {
        return this.warehouseStock;
    }

    /**
     * Raw prior price from product details; null when the remote object had none or the source was
     * another type.
     */
    public Double getPriorPrice() {
        return lowestPriorPrice;
    }

    /**
     * In the DE market a present prior price gets an asterisk appended, so a stored "12.50" is
     * returned as "12.50*"; in other markets, or when the value is null, the stored text is
     * returned unchanged.
     */
    public String getFormattedPriorPrice() {
        if (MarketConfig.isDEMarket() && formattedLowestPriorPrice != null) {
            return formattedLowestPriorPrice + "*";
        } else {
            return formattedLowestPriorPrice;
        }
    }
}
