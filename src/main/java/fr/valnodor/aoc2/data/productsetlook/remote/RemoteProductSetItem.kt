/*
 * Holds one product entry from a product-set response, as Gson decodes it from JSON. Each property
 * is bound to its JSON key through @SerializedName, so the Kotlin names can change freely as long
 * as the annotation strings stay the same. Every property is a nullable var, so a key that is
 * missing or null in the payload simply comes out as null. Callers must null-check before use.
 * Nested objects reuse CDeliveryAvailabilityData and ProductFlag from the product-details and
 * product-list packages, so any change to those classes also changes how this payload is read.
 */
package fr.valnodor.aoc2.data.productsetlook.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/**
 * Most property names are the JSON key with the "c_" prefix turned into a leading lowercase "c",
 * but there are exceptions. c_default_variation_attribute_name maps to
 * defaultVariationAttributeName, and c_productFlags maps to the singular productFlag, so code must
 * use the Kotlin names. None of the parameters has a default value, so the class has no no-arg
 * constructor, and Gson allocates instances without running the constructor. Keeping every type
 * nullable keeps the declared types in line with the nulls this can leave behind. List element
 * types are nullable too, so a null entry inside a JSON array is accepted rather than rejected. As
 * a data class, equals, hashCode and copy cover all of these properties. The order of the
 * properties has no effect on parsing, because Gson matches by key name; this is why c_t2s_rank10
 * can sit between rank1 and rank2 without any effect.
 */
data class RemoteProductSetItem(
	@SerializedName("brand")
	var brand: String?,

	@SerializedName("c_airplaneApprovalEnabled")
	var cAirplaneApprovalEnabled: Boolean?,

	@SerializedName("c_brand")
	var cBrand: String?,

	@SerializedName("c_bvAnswersCount")
	var cBvAnswersCount: Int?,

	@SerializedName("c_bvAverageRating")
	var cBvAverageRating: Double?,

	@SerializedName("c_bvProductReviewsUrl")
	var cBvProductReviewsUrl: String?,

	@SerializedName("c_bvQuestionsCount")
	var cBvQuestionsCount: Int?,

	@SerializedName("c_bvRatingRange")
	var cBvRatingRange: Int?,

	@SerializedName("c_bvRecommendedCount")
	var cBvRecommendedCount: Int?,

	@SerializedName("c_bvReviewCount")
	var cBvReviewCount: Int?,

	@SerializedName("c_christmasAnimationEnabled")
	var cChristmasAnimationEnabled: Boolean?,

	@SerializedName("c_coffretEnabled")
	var cCoffretEnabled: Boolean?,

	@SerializedName("c_composition")
	var cComposition: String?,

	@SerializedName("c_default_variant_id")
	var cDefaultVariantId: String?,

	@SerializedName("c_default_variant_image_groups")
	var cDefaultVariantImageGroups: List<CDefaultVariantImageGroup?>?,

	@SerializedName("c_default_variant_inventory")
	var cDefaultVariantInventory: CDefaultVariantInventory?,

	@SerializedName("c_default_variant_name")
	var cDefaultVariantName: String?,

	@SerializedName("c_default_variation_attribute_name")
	var defaultVariationAttributeName: String?,

	@SerializedName("c_deliveryAvailabilityData")
	var cDeliveryAvailabilityData: CDeliveryAvailabilityData?,

	@SerializedName("c_disableBazaarVoice")
	var cDisableBazaarVoice: Boolean?,

	@SerializedName("c_disableBeautyBoard")
	var cDisableBeautyBoard: Boolean?,

	@SerializedName("c_displayName")
	var cDisplayName: String?,

	@SerializedName("c_enableClickCollect")
	var cEnableClickCollect: Boolean?,

	@SerializedName("c_engrave")
	var cEngrave: Boolean?,

	@SerializedName("c_excludedFromPromotion")
	var cExcludedFromPromotion: Boolean?,

	@SerializedName("c_flag1enable")
	var cFlag1enable: Boolean?,

	@SerializedName("c_flag2enable")
	var cFlag2enable: Boolean?,

	@SerializedName("c_flag3enable")
	var cFlag3enable: Boolean?,

	@SerializedName("c_flag4enable")
	var cFlag4enable: Boolean?,

	@SerializedName("c_flag5enable")
	var cFlag5enable: Boolean?,

	@SerializedName("c_flag6enable")
	var cFlag6enable: Boolean?,

	@SerializedName("c_flag7enable")
	var cFlag7enable: Boolean?,

	@SerializedName("c_forHerEnabled")
	var cForHerEnabled: Boolean?,

	@SerializedName("c_forHimEnabled")
	var cForHimEnabled: Boolean?,

	@SerializedName("c_giftIdeasEnabled")
	var cGiftIdeasEnabled: Boolean?,

	@SerializedName("c_hideFromSearch")
	var cHideFromSearch: Boolean?,

	@SerializedName("c_image_groups")
	var cImageGroups: List<CImageGroup?>?,

	@SerializedName("c_inParfumeCategory")
	var cInParfumeCategory: Boolean?,

	@SerializedName("c_ingredients")
	var cIngredients: String?,

	@SerializedName("c_limitSkuNumber")
	var cLimitSkuNumber: Int?,

	@SerializedName("c_marketingBannerID")
	var cMarketingBannerID: String?,

	@SerializedName("c_moreInformation")
	var cMoreInformation: String?,

	@SerializedName("c_motherDayAnimationEnabled")
	var cMotherDayAnimationEnabled: Boolean?,

	@SerializedName("c_mustHaveBrandEnabled")
	var cMustHaveBrandEnabled: Boolean?,

	@SerializedName("c_nameForURL")
	var cNameForURL: String?,

	@SerializedName("c_notes")
	var cNotes: String?,

	@SerializedName("c_pimmotherDayAnimationEnabled")
	var cPimmotherDayAnimationEnabled: Boolean?,

	@SerializedName("c_pimtag5enable")
	var cPimtag5enable: Boolean?,

	@SerializedName("c_pimtag6enable")
	var cPimtag6enable: Boolean?,

	@SerializedName("c_pimtag7enable")
	var cPimtag7enable: Boolean?,

	@SerializedName("c_pimtag8enable")
	var cPimtag8enable: Boolean?,

	@SerializedName("c_pimtag9enable")
	var cPimtag9enable: Boolean?,

	@SerializedName("c_pimvalentineDayAnimationEnabled")
	var cPimvalentineDayAnimationEnabled: Boolean?,

	@SerializedName("c_price")
	var cPrice: Double?,

	@SerializedName("c_salesPrice")
	var cSalesPrice: Double?,

	@SerializedName("c_productDetails")
	var cProductDetails: String?,

	@SerializedName("c_productEnabled")
	var cProductEnabled: Boolean?,

	@SerializedName("c_productFlags")
	var productFlag: List<ProductFlag?>?,

	@SerializedName("c_recommendationSlot1")
	var cRecommendationSlot1: String?,

	@SerializedName("c_recommendationSlot2")
	var cRecommendationSlot2: String?,

	@SerializedName("c_section1Title")
	var cSection1Title: String?,

	@SerializedName("c_section2Title")
	var cSection2Title: String?,

	@SerializedName("c_section3Title")
	var cSection3Title: String?,

	@SerializedName("c_siteIDs")
	var cSiteIDs: List<String?>?,

	@SerializedName("c_swatchImage")
	var cSwatchImage: String?,

	@SerializedName("c_t2s_rank1")
	var cT2sRank1: Double?,

	@SerializedName("c_t2s_rank10")
	var cT2sRank10: Double?,

	@SerializedName("c_t2s_rank2")
	var cT2sRank2: Double?,

	@SerializedName("c_t2s_rank3")
	var cT2sRank3: Double?,

	@SerializedName("c_t2s_rank4")
	var cT2sRank4: Double?,

	@SerializedName("c_t2s_rank5")
	var cT2sRank5: Double?,

	@SerializedName("c_t2s_rank6")
	var cT2sRank6: Double?,

	@SerializedName("c_t2s_rank7")
	var cT2sRank7: Double?,

	@SerializedName("c_t2s_rank8")
	var cT2sRank8: Double?,

	@SerializedName("c_t2s_rank9")
	var cT2sRank9: Double?,

	@SerializedName("c_tag1enable")
	var cTag1enable: Boolean?,

	@SerializedName("c_tag3enable")
	var cTag3enable: Boolean?,

	@SerializedName("c_tag5enable")
	var cTag5enable: Boolean?,

	@SerializedName("c_tag6enable")
	var cTag6enable: Boolean?,

	@SerializedName("c_tag6endDate")
	var cTag6endDate: String?,

	@SerializedName("c_tag6startDate")
	var cTag6startDate: String?,

	@SerializedName("c_tag7enable")
	var cTag7enable: Boolean?,

	@SerializedName("c_tag8enable")
	var cTag8enable: Boolean?,

	@SerializedName("c_tag9enable")
	var cTag9enable: Boolean?,

	@SerializedName("c_tagEcoTaxEnable")
	var cTagEcoTaxEnable: Boolean?,

	@SerializedName("c_tagsEnabled")
	var cTagsEnabled: List<String?>?,

	@SerializedName("c_tips")
	var cTips: String?,

	@SerializedName("c_valentineDayAnimationEnabled")
	var cValentineDayAnimationEnabled: Boolean?,

	@SerializedName("c_variantsCount")
	var cVariantsCount: Int?,

	@SerializedName("c_variationTemplate")
	var cVariationTemplate: String?,

	@SerializedName("c_virtualArtistEnabled")
	var cVirtualArtistEnabled: Boolean?,

	@SerializedName("c_youtubeVideo1")
	var cYoutubeVideo1: String?,

	@SerializedName("c_youtubeVideo2")
	var cYoutubeVideo2: String?,

	@SerializedName("c_youtubeVideo3")
	var cYoutubeVideo3: String?,

	@SerializedName("currency")
	var currency: String?,

	@SerializedName("id")
	var id: String?,

	@SerializedName("long_description")
	var longDescription: String?,

	@SerializedName("min_order_quantity")
	var minOrderQuantity: Int?,

	@SerializedName("name")
	var name: String?,

	@SerializedName("primary_category_id")
	var primaryCategoryId: String?,

	@SerializedName("step_quantity")
	var stepQuantity: Int?,

	@SerializedName("type")
	var type: Type?,

	@SerializedName("valid_from")
	var validFrom: ValidFrom?
)
