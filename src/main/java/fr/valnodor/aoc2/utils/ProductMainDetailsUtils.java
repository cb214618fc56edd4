/*
 * Turns one remote product-details payload into the values a product screen shows: names with " -
 * " split onto new lines, formatted prices, discount tags, flags, shade items, image and video
 * lists, plain-text sections and breadcrumb categories. The constructor fills static brand lists
 * and an image view type from shared preferences, and sets the static currency. Brand switches
 * resolve the id through getBrandId and look it up, lowercased, in those lists. getFlag and the
 * price formatters depend on these switches and on the currency. Most getters return null when
 * their source field is absent.
 */
package fr.valnodor.aoc2.utils;

import android.text.Html;

import com.google.gson.internal.LinkedTreeMap;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.productsdetails.local.StockStatus;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.Image;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.ImageGroup;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.CVariantInfo;
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.Variant;
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag;
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag;
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ProductMainDetailsUtils {

    /**
     * Used only as the log tag when a video id cannot be extracted.
     */
    private static final String TAG = ProductMainDetailsUtils.class.getSimpleName();
    /**
     * PERCENTAGE and MINUS frame the discount tag, so 20 becomes "-20%".
     */
    private static final String PERCENTAGE = "%";
    private static final String MINUS = "-";

    /**
     * The brand lists and the image view type are static and fetched from preferences only while
     * still null, so every instance shares the first non-null values it finds.
     */
    private static List<String> noFlagSpecialBrandsList;
    private static List<String> noRatingSeparatedBrandsList;
    private static List<String> brandsNoDiscountList;
    private static List<String> brandsNoCrossedPriceList;
    private static List<String> brandsNoWishList;
    /**
     * Static and overwritten by every constructor call, so the formatters of any instance use the
     * currency set by the most recent construction.
     */
    private static String currency;
    private static String imageViewType;

    /**
     * The single payload every getter reads from; it is never replaced after construction.
     */
    private final RemoteProductDetailsMainDetails remoteProductDetailsMainDetails;

    /**
     * Loads each static list only when it is still null. A null from preferences leaves it null,
     * so the next construction asks again. The currency is refreshed on every call instead.
     */
    public ProductMainDetailsUtils(RemoteProductDetailsMainDetails remoteProductDetailsMainDetails,
                                   Aoc2SharedPreferences aoc2SharedPreferences) {
        this.remoteProductDetailsMainDetails = remoteProductDetailsMainDetails;
        if (noFlagSpecialBrandsList == null)
            noFlagSpecialBrandsList = aoc2SharedPreferences.getNoFlagSpecialBrandsIds();

        if (noRatingSeparatedBrandsList == null)
            noRatingSeparatedBrandsList = aoc2SharedPreferences.getNoRatingSpecialBrandsIds();

        currency = remoteProductDetailsMainDetails.getCurrency();
        // Falls back to the stored currency when the payload has none. If both are null, every
        // price formatter returns null.
        if (currency == null) {
            currency = aoc2SharedPreferences.getCurrency();
        }

        if (brandsNoWishList == null)
            brandsNoWishList = aoc2SharedPreferences.getBrandsNoWishList();

        if (imageViewType == null)
            imageViewType = aoc2SharedPreferences.getImageViewType();

        if (brandsNoDiscountList == null)
            brandsNoDiscountList = aoc2SharedPreferences.getBrandsNoDiscountList();

        if (brandsNoCrossedPriceList == null)
            brandsNoCrossedPriceList = aoc2SharedPreferences.getBrandsNoCrossedPriceList();
    }

    /**
     * A missing type or master flag counts as not a master product, which avoids unboxing a null
     * Boolean.
     */
    public boolean isMasterProduct() {
        return remoteProductDetailsMainDetails.getType() != null
                && remoteProductDetailsMainDetails.getType().getMaster() != null
                && remoteProductDetailsMainDetails.getType().getMaster();
    }

    /**
     * Splits on each " - " separator, so "Brand - Shade" becomes "Brand\nShade".
     */
    public String getName() {
        if (remoteProductDetailsMainDetails.getName() != null) {
            return remoteProductDetailsMainDetails.getName().replaceAll(" - ", "\n");
        }
        return null;
    }

    /**
     * Prefers the default variant id and falls back to the product's own id;
     * getDefaultVariantOrMasterId follows the same rule.
     */
    public String getVariantId() {
        if (remoteProductDetailsMainDetails.getCDefaultVariantId() != null) return remoteProductDetailsMainDetails.getCDefaultVariantId();
        return remoteProductDetailsMainDetails.getId();
    }

    /**
     * The default variation attribute name wins over the variant name; both get the same " - " to
     * newline split as getName.
     */
    public String getVariantName() {
        if (remoteProductDetailsMainDetails.getCDefaultVariationAttributeName() != null)
            return remoteProductDetailsMainDetails.getCDefaultVariationAttributeName().replaceAll(" - ", "\n");

        if (remoteProductDetailsMainDetails.getVariantName() != null)
            return remoteProductDetailsMainDetails.getVariantName().replaceAll(" - ", "\n");

        return null;
    }

    public String getBrand() {
        // MEA custom brand mapping
        if (MarketConfig.isMiddleEastMarket() && remoteProductDetailsMainDetails.getCBrand() != null)
            return remoteProductDetailsMainDetails.getCBrand().getName();

        return remoteProductDetailsMainDetails.getBrand();
    }

    /**
     * Returns the logo thumbnail only when it is present and non-empty, so callers never receive
     * an empty string.
     */
    public String getBrandBanner() {
        if (remoteProductDetailsMainDetails.getCBrandLogo() != null && remoteProductDetailsMainDetails.getCBrandLogo().getThumbnail() != null
                && !remoteProductDetailsMainDetails.getCBrandLogo().getThumbnail().isEmpty()) {
            return remoteProductDetailsMainDetails.getCBrandLogo().getThumbnail();
        }

        return null;
    }

    /**
     * Brands listed in the no-flag list get null. Otherwise the highest-priority flag decides the
     * text: dynamic flags use getTextAoc, while promotion and marketing flags use getText1. Any
     * other or missing type yields null.
     */
    public LocalProductFlag getFlag() {
        if (!shouldHideFlag()) {
            List<ProductFlag> productFlags = remoteProductDetailsMainDetails.getCProductFlags();
            if (CollectionUtils.isNotEmpty(productFlags)) {
                ProductFlag remoteFlag = ProductUtils.getHighestPriorityFlag(productFlags);
                if (remoteFlag != null && remoteFlag.getType() != null) {
                    if (ProductFlagType.DYNAMIC.getType().equals(remoteFlag.getType())) {
                        return new LocalProductFlag(remoteFlag.getTextAoc(), remoteFlag.getBackgroundAoc(), remoteFlag.getTextColorAoc(), remoteFlag.getPriority());
                    } else if (ProductFlagType.PROMOTION.getType().equals(remoteFlag.getType()) || ProductFlagType.MARKETING.getType().equals(remoteFlag.getType())) {
                        return new LocalProductFlag(remoteFlag.getText1(), remoteFlag.getBackgroundAoc(), remoteFlag.getTextColorAoc(), remoteFlag.getPriority());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the discount tag from the actual discount rounded down to a multiple of five;
     * shouldHideTag is checked separately.
     */
    public String getTag() {
        if (remoteProductDetailsMainDetails.getCActualDiscount() != null) {
            return getRoundDiscountPercentageToNearestMultipleOf5(remoteProductDetailsMainDetails.getCActualDiscount());
        }
        return null;
    }

    /**
     * Only variants with a swatch image become shade items. Each one gets its display name and
     * orderability from the separate getVariants list by product id, and a sale marker from its
     * own sales price. Variants without a swatch are left out, and a null variant list yields an
     * empty list, never null.
     */
    public List<ShadeItem> getVariantShadesItems() {
        List<CVariantInfo> variants = remoteProductDetailsMainDetails.getCVariantInfo();
        List<ShadeItem> shadeItems = new ArrayList<>();

        if (variants != null) {
            for (CVariantInfo variant : variants) {
                if (variant.getSwatchImage() != null) {
                    ShadeItem shadeItem = new ShadeItem(variant.getProductId(), false, variant.getSwatchImage());
                    shadeItem.setShadeName(getVariantDisplayName(variant.getProductId()));
                    shadeItem.setHasFlag(isVariantOnSales(variant));
                    shadeItem.setAvailable(isVariantShadeOrderable(variant.getProductId()));
                    shadeItems.add(shadeItem);
                }
            }
        }
        return shadeItems;
    }

    /**
     * Scans the variant list linearly for a matching id with orderable set to true. No match, a
     * null flag or a null list all give false. The productId must be non-null because equals is
     * called on it.
     */
    private boolean isVariantShadeOrderable(String productId) {
        List<Variant> variants = remoteProductDetailsMainDetails.getVariants();

        if (variants != null) {
            for (Variant variant : variants) {
                if (productId.equals(variant.getProductId()) && variant.getOrderable() != null
                        && variant.getOrderable()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the display name of the first variant with this id that has variation values, or
     * null if none does.
     */
    private String getVariantDisplayName(String productId) {
        List<Variant> variants = remoteProductDetailsMainDetails.getVariants();

        if (variants != null) {
            for (Variant variant : variants) {
                if (productId.equals(variant.getProductId()) && variant.getVariationValues() != null) {
                    return variant.getVariationValues().getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * A sales price of exactly 0.0 counts as not on sale, the same as a missing price.
     */
    private boolean isVariantOnSales(CVariantInfo variantInfo) {
        return variantInfo.getCSalesPrice() != null && !variantInfo.getCSalesPrice().equals(0.0);
    }

    /**
     * Converts through the string form of the raw rating, so a rating of 4.5 becomes the Float
     * 4.5.
     */
    public Float getAverageRating() {
        if (remoteProductDetailsMainDetails.getCBvAverageRating() != null) {
            return Float.valueOf(String.valueOf(remoteProductDetailsMainDetails.getCBvAverageRating()));
        }
        return null;
    }

    /**
     * Unlike the rating, a missing count is reported as 0 rather than null.
     */
    public Integer getReviewsCount() {
        if (remoteProductDetailsMainDetails.getCBvReviewCount() != null) {
            return remoteProductDetailsMainDetails.getCBvReviewCount().intValue();
        }
        return 0;
    }

    /**
     * This check and getShouldShowOldAndSalesPrice exclude each other. Both are false when the
     * actual price or the currency is missing.
     */
    public boolean getShouldShowOnlyStandardPrice() {
        return getFormattedActualPrice() != null && getSalesPrice() == null;
    }

    /**
     * The null check on the payload here is the only one in the class; the other getters read it
     * directly.
     */
    public boolean areEngravingOptionsAvailable() {
        return remoteProductDetailsMainDetails != null
                && remoteProductDetailsMainDetails.getCEngrave() != null
                && remoteProductDetailsMainDetails.getCEngrave();
    }

    public boolean getShouldShowOldAndSalesPrice() {
        return getFormattedActualPrice() != null && getSalesPrice() != null;
    }

    /**
     * Uses the class helper, which appends the currency symbol with a space, whereas
     * getFormattedPriorPrice goes through CurrencyUtils' own combined formatter.
     */
    public String getFormattedActualPrice() {
        if (currency != null && remoteProductDetailsMainDetails.getCPrice() != null) {
            return getPriceDecimalFormatAndCurrency(currency, remoteProductDetailsMainDetails.getCPrice());
        }
        return null;
    }

    public String getFormattedPriorPrice() {
        if (currency != null && remoteProductDetailsMainDetails.getCPriorPrice() != null) {
            return CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, remoteProductDetailsMainDetails.getCPriorPrice());
        }
        return null;
    }

    public String getSalesPrice() {
        if (currency != null && remoteProductDetailsMainDetails.getCSalesPrice() != null) {
            return getPriceDecimalFormatAndCurrency(currency, remoteProductDetailsMainDetails.getCSalesPrice());
        }
        return null;
    }

    /**
     * Returns the raw prior price whenever the prior-price flag is present, whatever its boolean
     * value.
     */
    public Double getPriorPrice() {
        if (remoteProductDetailsMainDetails.getCIsPriorPriceProduct() != null && remoteProductDetailsMainDetails.getCPriorPrice() != null) {
            return remoteProductDetailsMainDetails.getCPriorPrice();
        }
        return null;
    }

    public String getMinPrice() {
        if (currency != null && remoteProductDetailsMainDetails.getCMinPrice() != null) {
            return getPriceDecimalFormatAndCurrency(currency, remoteProductDetailsMainDetails.getCMinPrice());
        }
        return null;
    }

    /**
     * Appends "* /" and the unit to the formatted price, so a unit of "100ml" gives "<price>*
     * /100ml". A missing unit, price, currency or formatted result gives null.
     */
    public String getFormattedPricePerUnit(){
        Double pricePerUnit = remoteProductDetailsMainDetails.getCPricePerUnit();

        if (currency != null && pricePerUnit != null) {
            String formattedPriceAndCurrency = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, pricePerUnit);
            String unit = remoteProductDetailsMainDetails.getCPricePerQuantityUnit();
            if (formattedPriceAndCurrency != null && unit != null) {
                StringBuilder builder = new StringBuilder().append(formattedPriceAndCurrency).append("* /").append(unit);
                return builder.toString();
            }
        }

        return null;
    }

    /**
     * Tri-state: null when there is no warehouse stock data, false only when the status equals the
     * out-of-stock status, and true for every other status, unknown ones included.
     */
    public Boolean isVariantAvailable() {
        if (remoteProductDetailsMainDetails.getCDeliveryAvailabilityData() != null
                && remoteProductDetailsMainDetails.getCDeliveryAvailabilityData().getWarehouseStock() != null) {
            return !StockStatus.OUT_OF_STOCK.getStatus().equals(remoteProductDetailsMainDetails.getCDeliveryAvailabilityData().getWarehouseStock().getStatus());
        }
        return null;
    }


    /**
     * Concatenates images from the default variant groups, then the image groups, then the custom
     * image groups, in that order. Duplicates across sources are kept.
     */
    public List<String> getImagesUrls() {
        List<String> images = new ArrayList<>();
        images.addAll(getAllImages(remoteProductDetailsMainDetails.getCDefaultVariantImageGroups()));
        images.addAll(getAllImages(remoteProductDetailsMainDetails.getImageGroups()));
        images.addAll(getAllImages(remoteProductDetailsMainDetails.getCImageGroups()));
        return images;
    }

    /**
     * Takes the images of the first group by default. When an image view type is configured, it
     * uses the first group whose view type matches instead. Each image contributes its dis base
     * link if present, else its plain link; images with neither are skipped. An empty or null
     * group list gives an empty list.
     */
    public List<String> getAllImages(List<ImageGroup> imageGroup) {
        List<String> imageLinks = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(imageGroup)) {
            List<Image> images = imageGroup.get(0).getImages();
            if (imageViewType != null) {
                for (ImageGroup img : imageGroup) {
                    if (Objects.equals(img.getViewType(), imageViewType)) {
                        images = img.getImages();
                        break;
                    }
                }
            }
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getDisBaseLink() != null) {
                        imageLinks.add(images.get(i).getDisBaseLink());
                    } else if (images.get(i).getLink() != null) {
                        imageLinks.add(images.get(i).getLink());
                    }
                }
                return imageLinks;
            }
        }
        return imageLinks;
    }

    public Boolean IsPriorPriceProduct() {
        return remoteProductDetailsMainDetails.getCIsPriorPriceProduct();
    }

    /**
     * Reads only the dis base link of the first image in the first default-variant group. Unlike
     * getAllImages, it does not fall back to the plain link, so the result can be null even when
     * an image exists.
     */
    public String getDefaultVariantImageUrl() {
        if (CollectionUtils.isNotEmpty(remoteProductDetailsMainDetails.getCDefaultVariantImageGroups())
                && remoteProductDetailsMainDetails.getCDefaultVariantImageGroups().get(0) != null
                && CollectionUtils.isNotEmpty(remoteProductDetailsMainDetails.getCDefaultVariantImageGroups().get(0).getImages())) {
            return remoteProductDetailsMainDetails.getCDefaultVariantImageGroups().get(0).getImages().get(0).getDisBaseLink();
        }
        return null;
    }

    public String getDefaultVariantOrMasterId() {
        String defaultVariant = remoteProductDetailsMainDetails.getCDefaultVariantId();
        if (defaultVariant == null) {
            return remoteProductDetailsMainDetails.getId();
        }
        return defaultVariant;
    }

    /**
     * Collects up to three video ids in slot order, skipping blank or unparsable links, and
     * returns null rather than an empty list when none remain.
     */
    public List<String> getYoutubeVideos() {
        List<String> videosList = new ArrayList<>();

        String videoId1 = convertUrlToYoutubeVideoId(remoteProductDetailsMainDetails.getYoutube1());
        if (videoId1 != null) {
            videosList.add(videoId1);
        }

        String videoId2 = convertUrlToYoutubeVideoId(remoteProductDetailsMainDetails.getYoutube2());
        if (videoId2 != null) {
            videosList.add(videoId2);
        }

        String videoId3 = convertUrlToYoutubeVideoId(remoteProductDetailsMainDetails.getYoutube3());
        if (videoId3 != null) {
            videosList.add(videoId3);
        }

        return videosList.size() > 0 ? videosList : null;
    }

    /**
     * Html.fromHtml strips the markup, so callers get plain text. The same conversion is used by
     * the other section getters below.
     */
    public String getIngredientsText() {
        if (remoteProductDetailsMainDetails.getCIngredients() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCIngredients()).toString();
        }
        return null;
    }

    public String getTestResultsText() {
        if (remoteProductDetailsMainDetails.getCTestResults() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCTestResults()).toString();
        }
        return null;
    }

    public String getOlfactoryNotesText() {
        if (remoteProductDetailsMainDetails.getCOlfactoryNotes() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCOlfactoryNotes()).toString();
        }
        return null;
    }

    public String getUsagePrecautionsText() {
        if (remoteProductDetailsMainDetails.getCUsage() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCUsage()).toString();
        }
        return null;
    }

    /**
     * Applies only when airplane approval is explicitly false, not null, and at least one product
     * link exists; the first link's target is returned.
     */
    public String getTravelMiniSizeProductId() {
        if (remoteProductDetailsMainDetails.getAirplaneApprovalEnabled() != null
                && !remoteProductDetailsMainDetails.getAirplaneApprovalEnabled()
                && !CollectionUtils.isEmpty(remoteProductDetailsMainDetails.getProductsLinks())) {
            return remoteProductDetailsMainDetails.getProductsLinks().get(0).getTargetProductId();
        }
        return null;
    }

    public String getCompositionText() {
        if (remoteProductDetailsMainDetails.getCComposition() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCComposition()).toString();
        }
        return null;
    }

    /**
     * Unlike the HTML sections, product details and the long description are returned raw, with
     * markup intact.
     */
    public String getProductInfo() {
        if (remoteProductDetailsMainDetails.getCProductDetails() != null) {
            return remoteProductDetailsMainDetails.getCProductDetails();
        }
        return null;
    }

    public String getWhyDoWeLoveItText() {
        if (remoteProductDetailsMainDetails.getCProductWhyDoWeLoveIt() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCProductWhyDoWeLoveIt()).toString();
        }
        return null;
    }

    public String getTipsText() {
        if (remoteProductDetailsMainDetails.getCTips() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCTips()).toString();
        }
        return null;
    }

    public String getMoreInfoText() {
        if (remoteProductDetailsMainDetails.getCMoreInfo() != null) {
            return Html.fromHtml(remoteProductDetailsMainDetails.getCMoreInfo()).toString();
        }
        return null;
    }

    public String getLongDescription() {
        if (remoteProductDetailsMainDetails.getLongDescription() != null) {
            return remoteProductDetailsMainDetails.getLongDescription();
        }
        return null;
    }

    /**
     * Floors the discount to a multiple of five: 23.7 gives floor(4.74) = 4, then 4 * 5 = 20, then
     * "-20%". A discount of 4.9 gives "-0%".
     */
    private String getRoundDiscountPercentageToNearestMultipleOf5(Double number) {
        number = Math.floor(number / 5);
        int discount = (int) (number * 5);
        StringBuilder builder = new StringBuilder().append(MINUS).append(discount).append(PERCENTAGE);
        return builder.toString();
    }

    /**
     * Formats the number with the shared decimal format and appends a space and the currency
     * symbol for the code.
     */
    private String getPriceDecimalFormatAndCurrency(String currency, Double price) {
        if (price != null) {
            return new StringBuilder().append(FormatterUtils.getDecimalFormat().format(price)).append(" ").append(CurrencyUtils.getSymbolFromCurrencyCode(currency)).toString();
        }
        return null;
    }

    /**
     * Keeps the text after the last "/" and before the last "|", so "v/ab12|t" yields "ab12". With
     * no "|", everything after the last "/" is kept. If the "|" comes before the last "/",
     * substring throws; the error is logged and null is returned.
     */
    private String convertUrlToYoutubeVideoId(String youtubeLink) {
        if (youtubeLink != null && youtubeLink.trim().length() > 0) {
            try {
                int startIndex = youtubeLink.lastIndexOf("/") + 1;
                int endIndex = youtubeLink.lastIndexOf("|");
                return endIndex != -1 ? youtubeLink.substring(startIndex, endIndex) : youtubeLink.substring(startIndex);
            } catch (Exception e) {
                Aoc2Log.e(TAG, "Unable to extract video ID from " + youtubeLink);
            }
        }

        return null;
    }

    /**
     * The brand field can arrive in three shapes: a plain string id, a typed CBrand, or the
     * LinkedTreeMap that Gson produces for untyped JSON objects, read by its "id" key. Any other
     * shape gives null.
     */
    public String getBrandId() {
        Object brand = remoteProductDetailsMainDetails.getCBrand();
        if (brand != null) {

            if (brand instanceof String) {
                return (String) brand;
            }

            if (brand instanceof CBrand) {
                CBrand cBrand = (CBrand) brand;
                return cBrand.getId();
            }

            if (brand instanceof LinkedTreeMap) {

                LinkedTreeMap brandObject = (LinkedTreeMap) brand;
                return (String) brandObject.get("id");
            }
        }
        return null;
    }

    /**
     * Defaults to true when there is no id or list. Matching uses the id lowercased with
     * Locale.US, so list entries must be lowercase to match; this holds for the other brand checks
     * too.
     */
    public boolean isWishListAble() {
        String brandId = getBrandId();
        if (brandsNoWishList != null && brandId != null) {
            return !brandsNoWishList.contains(brandId.toLowerCase(Locale.US));
        }
        return true;
    }

    /**
     * Defaults to false, as do shouldHideFlag, shouldHideTag and shouldHideCrossedPrice, when the
     * brand id or the list is missing.
     */
    public boolean shouldHideRatingStars() {
        String brandId = getBrandId();
        if (noRatingSeparatedBrandsList != null && brandId != null) {
            return noRatingSeparatedBrandsList.contains(brandId.toLowerCase(Locale.US));
        }
        return false;
    }

    /**
     * Pairs the real-value string resource with a map from the "{{value}}" placeholder to the
     * formatted price, leaving the substitution to the caller.
     */
    public StringData getPriceRealValue() {
        if (currency != null && remoteProductDetailsMainDetails.getCRealValuePrice() != null) {
            String currencyValue = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, remoteProductDetailsMainDetails.getCRealValuePrice());
            Map<String, String> data = new HashMap<>();
            data.put("{{value}}", currencyValue);
            return new StringData(R.string.real_value_text, data);
        }
        return null;
    }

    /**
     * Lowercases each label with the default locale and ends each with "/", so ["Makeup","Lips"]
     * gives "makeup/lips/". With no labels it returns an empty string, not null.
     */
    public String getVariantBreadCrumbTrail() {
        StringBuilder breadCrumb = new StringBuilder();
        if (remoteProductDetailsMainDetails.getCItemCategory() != null && remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel() != null) {
            for (String breadcrumb : remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel()) {
                breadCrumb.append(breadcrumb.toLowerCase()).append("/");
            }
        }
        return breadCrumb.toString();
    }

    /**
     * The top category, category and sub-category are breadcrumb labels 0, 1 and 2. Each is null
     * when the list is too short to hold that index.
     */
    public String getTopCategory() {
        if (remoteProductDetailsMainDetails.getCItemCategory() != null
                && CollectionUtils.isNotEmpty(remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel())) {
            return remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel().get(0);
        }
        return null;
    }

    public String getCategory() {
        if (remoteProductDetailsMainDetails.getCItemCategory() != null
                && CollectionUtils.indexNotOutOfBounds(remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel(), 1)) {
            return remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel().get(1);
        }
        return null;
    }

    public String getSubCategory() {
        if (remoteProductDetailsMainDetails.getCItemCategory() != null
                && CollectionUtils.indexNotOutOfBounds(remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel(), 2)) {
            return remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel().get(2);
        }
        return null;
    }

    /**
     * Returns the payload's own list, not a copy, and null when that list is empty.
     */
    public List<String> getBreadcrumbLabel() {
        if (remoteProductDetailsMainDetails.getCItemCategory() != null
                && CollectionUtils.isNotEmpty(remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel())) {
            return remoteProductDetailsMainDetails.getCItemCategory().getBreadcrumbLabel();
        }
        return null;
    }

    /**
     * Reflects the static value, which may have been set by a later instance's constructor.
     */
    public String getCurrency() {
        return currency;
    }

    public boolean shouldHideFlag() {
        String brandId = getBrandId();
        if (brandId != null && noFlagSpecialBrandsList != null) {
            return noFlagSpecialBrandsList.contains(brandId.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean shouldHideTag() {
        String brandId = getBrandId();
        if (brandsNoDiscountList != null && brandId != null) {
            return brandsNoDiscountList.contains(brandId.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean shouldHideCrossedPrice() {
        String brandId = getBrandId();
        if (brandsNoCrossedPriceList != null && brandId != null) {
            return brandsNoCrossedPriceList.contains(brandId.toLowerCase(Locale.US));
        }
        return false;
    }
}
