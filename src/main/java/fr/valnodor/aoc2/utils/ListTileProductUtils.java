/*
 * Turns one remote product-list record into display-ready values for a list tile: names with line
 * breaks, image URL, flag, discount tag, formatted prices and StringData messages. Formatted
 * prices come from CurrencyUtils. Brand exclusion lists and the preferred image view type are
 * static and are read from shared preferences only while still null, so the first constructed
 * instance usually fixes them for all later ones. Currency is also static but is reassigned on
 * every construction, preferring the record's own currency and falling back to preferences, so
 * every instance formats with the currency of the most recently constructed one. Several
 * visibility checks match lowercased brand ids against these lists.
 */
package fr.valnodor.aoc2.utils;

import android.os.Build;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag;
import fr.valnodor.aoc2.data.productslist.remote.Image;
import fr.valnodor.aoc2.data.productslist.remote.ImagesList;
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag;
import fr.valnodor.aoc2.data.productslist.remote.ProductFlagType;
import fr.valnodor.aoc2.data.productslist.remote.RemoteProductListDetails;
import fr.valnodor.aoc2.data.productslist.remote.VariationTemplate;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ListTileProductUtils {

	private static final String PERCENTAGE = "%";
	private static final String MINUS = "-";

	/**
	 * Each list stays null, and is retried on the next construction, if preferences return null;
	 * the wish, discount and crossed-price lists match only entries stored in lowercase, since
	 * contains is called with a lowercased brand id.
	 */
	private static List<String> noFlagSpecialBrandsList;
	private static List<String> noRatingSeparatedBrandsList;
	private static List<String> brandsNoWishList;
	private static List<String> brandsNoDiscountList;
	private static List<String> brandsNoCrossedPriceList;
	private static String imageViewType;
	private final RemoteProductListDetails mRemoteProductListDetails;
	/**
	 * Static yet overwritten by each constructor, so all instances share the latest value.
	 */
	private static String currency;

	public ListTileProductUtils(RemoteProductListDetails remoteProductListDetails, Aoc2SharedPreferences sharedPreferences) {
		this.mRemoteProductListDetails = remoteProductListDetails;
		if (noFlagSpecialBrandsList == null) {
			noFlagSpecialBrandsList = sharedPreferences.getNoFlagSpecialBrandsIds();
		}
		if (noRatingSeparatedBrandsList == null) {
			noRatingSeparatedBrandsList = sharedPreferences.getNoRatingSpecialBrandsIds();
		}
		currency = remoteProductListDetails.getCurrency();
		if (currency == null) {
			currency = sharedPreferences.getCurrency();
		}
		if (brandsNoWishList == null) {
			brandsNoWishList = sharedPreferences.getBrandsNoWishList();
		}
		if (imageViewType == null) {
			imageViewType = sharedPreferences.getImageViewType();
		}
		if (brandsNoDiscountList == null) {
			brandsNoDiscountList = sharedPreferences.getBrandsNoDiscountList();
		}
		if (brandsNoCrossedPriceList == null) {
			brandsNoCrossedPriceList = sharedPreferences.getBrandsNoCrossedPriceList();
		}
	}

	/**
	 * Despite the name, this floors to a multiple of 5: 23.7 gives floor(4.74) = 4, then 20, and
	 * the text "-20%". The argument must be non-null.
	 */
	private String getRoundDiscountPercentageToNearestMultipleOf5(Double discountPercentage) {
		int rangedDiscountPercentage = (int) (Math.floor(discountPercentage / 5) * 5);
		return MINUS + rangedDiscountPercentage + PERCENTAGE;
	}

	public String getName() {
		String name = null;
		if (mRemoteProductListDetails.getProductName() != null) {
			// Every " - " becomes a line break, so "A - B" is shown as "A" over "B".
			name = mRemoteProductListDetails.getProductName().replaceAll(" - ", "\n");
		}
		return name;
	}

	public String getImageRealUrl() {
		String url = null;
		ImagesList imagesList = null;
		if (mRemoteProductListDetails.getImagesGroups() != null) {
			// A non-null group list must hold at least one entry, since the first element is read
			// before the search; it is the fallback when no group's view type equals the preferred
			// one.
			ImagesList firstImageList = mRemoteProductListDetails.getImagesGroups().get(0);
			if (imageViewType != null) {
				for (ImagesList list : mRemoteProductListDetails.getImagesGroups()) {
					if (Objects.equals(list.getViewType(), imageViewType)) {
						imagesList = list;
						break;
					}
				}
			}

			if (imagesList == null) {
				imagesList = firstImageList;
			}

			if (imagesList.getImages() != null && !imagesList.getImages().isEmpty()) {
				Image image = imagesList.getImages().get(0);
				if (image != null) {
					// The first image's DisBaseLink takes precedence over its plain link; if both
					// are null the URL stays null.
					if (image.getDisBaseLink() != null) {
						url = image.getDisBaseLink();
					} else if (image.getLink() != null) {
						url = image.getLink();
					}
				}
			}
		}
		return url;
	}

	public String getBrand() {
		String name = null;
		if (mRemoteProductListDetails.getBrand() != null) {
			name = mRemoteProductListDetails.getBrand().getName();
		}
		return name;
	}

	public LocalProductFlag getFlag() {
		LocalProductFlag flag = null;
		if (!shouldHideFlag()) {
			List<ProductFlag> productFlags = mRemoteProductListDetails.getProductFlags();

			if (CollectionUtils.isNotEmpty(productFlags)) {
				ProductFlag highestPriorityFlag = ProductUtils.getHighestPriorityFlag(productFlags);
				if (highestPriorityFlag != null && highestPriorityFlag.getType() != null) {
					// Dynamic flags show their Aoc text, while promotion and marketing flags show
					// text1; any other type leaves the flag null.
					if (ProductFlagType.DYNAMIC.getType().equals(highestPriorityFlag.getType())) {
						flag = new LocalProductFlag(highestPriorityFlag.getTextAoc(), highestPriorityFlag.getBackgroundAoc(),
								highestPriorityFlag.getTextColorAoc(), highestPriorityFlag.getPriority());
					} else if (ProductFlagType.PROMOTION.getType().equals(highestPriorityFlag.getType())
							|| ProductFlagType.MARKETING.getType().equals(highestPriorityFlag.getType())) {
						flag = new LocalProductFlag(highestPriorityFlag.getText1(), highestPriorityFlag.getBackgroundAoc(),
								highestPriorityFlag.getTextColorAoc(), highestPriorityFlag.getPriority());
					}
				}
			}
		}
		return flag;
	}

	public String getTag() {
		String tag = null;
		if (mRemoteProductListDetails.getCActualDiscount() != null && !shouldHideTag()) {
			tag = getRoundDiscountPercentageToNearestMultipleOf5(mRemoteProductListDetails.getCActualDiscount());
		}
		return tag;
	}

	public StringData getStartingMessage() {
		StringData startingMsg = null;
		// The message appears only with more than one variant and a minimum price that could be
		// formatted, which also requires a known currency.
		if (getVariantsCount() != null && getVariantsCount() > 1 && getMinPrice() != null) {
			startingMsg = new StringData(R.string.products_plp_price_variations);
		}
		return startingMsg;
	}

	public StringData getPriceRealValue() {
		StringData realValuePrice = null;
		if (currency != null && mRemoteProductListDetails.getCRealValuePrice() != null) {
			String realValue = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency,
					mRemoteProductListDetails.getCRealValuePrice());
			Map<String, String> args = new HashMap<>();
			args.put("{{value}}", realValue);
			realValuePrice = new StringData(R.string.real_value_text, args);
		}
		return realValuePrice;
	}

	public String getPrice() {
		String price = null;
		if (currency != null && mRemoteProductListDetails.getCPrice() != null) {
			price = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, mRemoteProductListDetails.getCPrice());
		}
		return price;
	}

	public String getFormattedPricePerUnit() {
		Double pricePerUnit = mRemoteProductListDetails.getCPricePerUnit();
		String formattedPricePerUnit = null;
		if (currency != null && pricePerUnit != null) {
			formattedPricePerUnit = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, pricePerUnit);
			if (formattedPricePerUnit != null) {
				// A null unit is concatenated as the text "null"; with unit "kg" the result is the
				// price followed by "* /kg".
				formattedPricePerUnit += "* /" + mRemoteProductListDetails.getCPricePerQuantityUnit();
			}
		}
		return formattedPricePerUnit;
	}

	public String getProductSetTotalPrice() {
		String price = null;
		if (currency != null && mRemoteProductListDetails.getTotalPrice() != null) {
			price = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, mRemoteProductListDetails.getTotalPrice());
		}
		return price;
	}

	public boolean shouldDisplayProductSetPromotionMessage() {
		// A missing Boolean counts as false, here and in the two checks below.
		return mRemoteProductListDetails != null && mRemoteProductListDetails.getShouldDisplayPromotionMessageAsPrice() != null &&
				mRemoteProductListDetails.getShouldDisplayPromotionMessageAsPrice();
	}

	public boolean isProductSet() {
		return mRemoteProductListDetails != null && mRemoteProductListDetails.isProductSet() != null &&
				mRemoteProductListDetails.isProductSet();
	}

	public boolean areEngravingOptionsAvailable() {
		return mRemoteProductListDetails != null && mRemoteProductListDetails.getCEngrave() != null &&
				mRemoteProductListDetails.getCEngrave();
	}

	public String getSalesPrice() {
		String salesPrice = null;
		if (currency != null && mRemoteProductListDetails.getCSalesPrice() != null) {
			salesPrice = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, mRemoteProductListDetails.getCSalesPrice());
		}
		return salesPrice;
	}

	public String getMinPrice() {
		String minPrice = null;
		if (currency != null && mRemoteProductListDetails.getCMinPrice() != null) {
			minPrice = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, mRemoteProductListDetails.getCMinPrice());
		}
		return minPrice;
	}

	public Float getAverageRating() {
		Float averageRating = null;
		if (mRemoteProductListDetails.getAverageRating() != null && !shouldHideRatingStars()) {
			// The value goes through its string form to become a Float; brands on the no-rating
			// list get null.
			averageRating = Float.valueOf(String.valueOf(mRemoteProductListDetails.getAverageRating()));
		}
		return averageRating;
	}

	public Integer getVariantsCount() {
		return mRemoteProductListDetails.getCVariantsCount();
	}

	private String getVariationTemplate() {
		return mRemoteProductListDetails.getCVariationTemplate();
	}

	public StringData getShadesCountMessage() {
		StringData messageData = null;
		Integer shadesCount = getVariantsCount();
		// Only colour variation templates with more than one variant produce a message; the count
		// fills the placeholder and is also passed as StringData's third argument.
		if (VariationTemplate.COLOR.getType().equals(getVariationTemplate()) && shadesCount != null
				&& shadesCount > 1) {
			Map<String, String> args = new HashMap<>();
			args.put("{{count}}", String.valueOf(shadesCount));
			messageData = new StringData(R.string.products_plp_shades_quantity, args, shadesCount);

		}
		return messageData;
	}

	public StringData getProductSetCountMessage() {
		StringData messageData = null;
		if (mRemoteProductListDetails.getProductSetCount() != null && mRemoteProductListDetails.getProductSetCount() > 0) {
			int count = mRemoteProductListDetails.getProductSetCount();
			Map<String, String> args = new HashMap<>();
			args.put("{{count}}", String.valueOf(count));
			messageData = new StringData(R.string.product_set_count, args, count);
		}
		return messageData;
	}

	public boolean getShouldShowOnlyStandardPrice() {
		// Both this and the next check are false without a formatted price; when the crossed price
		// is hidden and both prices exist, both are false as well.
		return getPrice() != null && getSalesPrice() == null;
	}

	public boolean getShouldShowOldAndSalesPrice() {
		return !shouldHideCrossedPrice() && getPrice() != null && getSalesPrice() != null;
	}

	public boolean shouldHideFlag() {
		String brandId = getBrandId();
		if (brandId != null) {
			if (noFlagSpecialBrandsList != null) {
				// On API level N and later a listed id matches only when equal to the brand id
				// ignoring case; on older versions it matches when its lowercase form contains the
				// lowercased brand id.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					return noFlagSpecialBrandsList.stream()
							.anyMatch(brandId::equalsIgnoreCase);
				} else {
					for (String noFlagBrandId : noFlagSpecialBrandsList) {
						if (noFlagBrandId.toLowerCase(Locale.US).contains(brandId.toLowerCase(Locale.US))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean shouldHideTag() {
		String brandId = getBrandId();
		return brandsNoDiscountList != null && brandId != null && brandsNoDiscountList.contains(brandId.toLowerCase(Locale.US));
	}

	public String getDefaultVariantOrMasterId() {
		String firstVariantId = mRemoteProductListDetails.getDefaultVariantId();
		return firstVariantId != null ? firstVariantId : mRemoteProductListDetails.getProductId();
	}

	public boolean shouldHideRatingStars() {
		String brandId = getBrandId();
		if (brandId != null) {
			if (noRatingSeparatedBrandsList != null) {
				for (String brand : noRatingSeparatedBrandsList) {
					// Substring matching: a list entry "abc12" hides ratings for brand id "abc1"
					// too.
					if (brand.toLowerCase(Locale.US).contains(brandId.toLowerCase(Locale.US))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public String getBrandId() {
		String brandId = null;
		if (mRemoteProductListDetails.getBrand() != null) {
			brandId = mRemoteProductListDetails.getBrand().getId();
		}
		return brandId;
	}

	public boolean isWishListAble() {
		String brandId = getBrandId();
		// Products stay wish-listable by default when the list or brand id is missing.
		boolean isWishListable = true;
		if (brandsNoWishList != null && brandId != null) {
			isWishListable = !brandsNoWishList.contains(brandId.toLowerCase(Locale.US));
		}
		return isWishListable;
	}

	public String getCurrency() {
		return currency;
	}

	public boolean shouldHideCrossedPrice() {
		String brandId = getBrandId();
		return brandsNoCrossedPriceList != null && brandId != null && brandsNoCrossedPriceList.contains(brandId.toLowerCase(Locale.US));
	}

	public Integer getReviewCount() {
		// A missing review count is reported as 0.
		return mRemoteProductListDetails.getCBvReviewCount() != null ? mRemoteProductListDetails.getCBvReviewCount().intValue() : 0;
	}
}
