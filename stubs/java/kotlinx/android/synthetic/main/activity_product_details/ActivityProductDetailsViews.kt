// Stand-in for the view accessors that the Kotlin Android Extensions plug-in (no longer served)
// generated from the layout activity_product_details: each view of the layout, looked up by its id
// in the activity that shows it.
package kotlinx.android.synthetic.main.activity_product_details

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import fr.valnodor.aoc2.ui.custom.banners.MarketingBannerCustomView
import fr.valnodor.aoc2.ui.custom.banners.PromoBannerCustomView
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeSelector
import fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView
import fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton
import fr.valnodor.aoc2.ui.custom.tiles.ProductTileView
import fr.valnodor.aoc2.R

/**
 * Unlike the plug-in's accessors, which keep each view they find in a per-activity cache and give
 * a possibly null platform value for an id the layout lacks, each accessor here calls findViewById
 * on every read and throws NullPointerException through !! when no view has the id.
 * srb_rating_stars_view differs further: instead of searching the whole view tree, it checks only
 * the direct children of the parent of ll_product_recommendations, and it throws
 * NoSuchElementException when none of them has that id.
 */
val Activity.bcv_marketing_banner: MarketingBannerCustomView get() = findViewById(R.id.bcv_marketing_banner)!!
val Activity.btn_change_store: MaterialButton get() = findViewById(R.id.btn_change_store)!!
val Activity.btn_express_co: MaterialButton get() = findViewById(R.id.btn_express_co)!!
val Activity.btn_notify_me: MaterialButton get() = findViewById(R.id.btn_notify_me)!!
val Activity.btn_select_store: MaterialButton get() = findViewById(R.id.btn_select_store)!!
val Activity.cl_bottom_pdp_flags: ConstraintLayout get() = findViewById(R.id.cl_bottom_pdp_flags)!!
val Activity.cl_description_container: ConstraintLayout get() = findViewById(R.id.cl_description_container)!!
val Activity.cl_main: ConstraintLayout get() = findViewById(R.id.cl_main)!!
val Activity.cl_main_product_details_container: ConstraintLayout get() = findViewById(R.id.cl_main_product_details_container)!!
val Activity.cl_main_shade_selector_container: ConstraintLayout get() = findViewById(R.id.cl_main_shade_selector_container)!!
val Activity.cl_scroll_container: ConstraintLayout get() = findViewById(R.id.cl_scroll_container)!!
val Activity.cl_store_delivery_zone_container: ConstraintLayout get() = findViewById(R.id.cl_store_delivery_zone_container)!!
val Activity.cstb_add_to_basket: CustomSpinnerTextButton get() = findViewById(R.id.cstb_add_to_basket)!!
val Activity.csv_sliding_variants_ml_selector: CustomSlidingView get() = findViewById(R.id.csv_sliding_variants_ml_selector)!!
val Activity.divider_shade_selector: View get() = findViewById(R.id.divider_shade_selector)!!
val Activity.dot_indicator: Pager2Indicator get() = findViewById(R.id.dot_indicator)!!
val Activity.dot_indicator_suggestions: Pager2Indicator get() = findViewById(R.id.dot_indicator_suggestions)!!
val Activity.fb_store_delivery_status_container: LinearLayout get() = findViewById(R.id.fb_store_delivery_status_container)!!
val Activity.fl_white_toolbar_vale: LinearLayout get() = findViewById(R.id.fl_white_toolbar_vale)!!
val Activity.iv_add_to_wish_list: ImageView get() = findViewById(R.id.iv_add_to_wish_list)!!
val Activity.iv_delivery_availability_home: ImageView get() = findViewById(R.id.iv_delivery_availability_home)!!
val Activity.iv_delivery_availability_store: ImageView get() = findViewById(R.id.iv_delivery_availability_store)!!
val Activity.iv_product_variant_arrow: ImageView get() = findViewById(R.id.iv_product_variant_arrow)!!
val Activity.iv_share_product: ImageView get() = findViewById(R.id.iv_share_product)!!
val Activity.ll_loading_beauty_board: LinearLayout get() = findViewById(R.id.ll_loading_beauty_board)!!
val Activity.ll_loading_recommendations: LinearLayout get() = findViewById(R.id.ll_loading_recommendations)!!
val Activity.ll_other_information_container: LinearLayout get() = findViewById(R.id.ll_other_information_container)!!
val Activity.ll_product_engraving_options_container: LinearLayout get() = findViewById(R.id.ll_product_engraving_options_container)!!
val Activity.ll_product_engraving_options_divider: LinearLayout get() = findViewById(R.id.ll_product_engraving_options_divider)!!
val Activity.ll_product_prices_container: LinearLayout get() = findViewById(R.id.ll_product_prices_container)!!
val Activity.ll_product_prices_divider: LinearLayout get() = findViewById(R.id.ll_product_prices_divider)!!
val Activity.ll_product_recommendations: LinearLayout get() = findViewById(R.id.ll_product_recommendations)!!
val Activity.ll_product_travel_mini_size_container: LinearLayout get() = findViewById(R.id.ll_product_travel_mini_size_container)!!
val Activity.ll_product_variant_container: LinearLayout get() = findViewById(R.id.ll_product_variant_container)!!
val Activity.ll_ratings_container: LinearLayout get() = findViewById(R.id.ll_ratings_container)!!
val Activity.ll_rrv_mainReactView: LinearLayout get() = findViewById(R.id.ll_rrv_mainReactView)!!
val Activity.ll_variant_prices_container: LinearLayout get() = findViewById(R.id.ll_variant_prices_container)!!
val Activity.pb_promo_banner_view: PromoBannerCustomView get() = findViewById(R.id.pb_promo_banner_view)!!
val Activity.pdp_iv_variant_image: ImageView get() = findViewById(R.id.pdp_iv_variant_image)!!
val Activity.price_per_unit: TextView get() = findViewById(R.id.price_per_unit)!!
val Activity.ptv_main_product_details_tile_view: ProductTileView get() = findViewById(R.id.ptv_main_product_details_tile_view)!!
val Activity.rv_variants_details: RecyclerView get() = findViewById(R.id.rv_variants_details)!!
val Activity.select_change_notifyme_store_button: MaterialButton get() = findViewById(R.id.select_change_notifyme_store_button)!!
// The page's own bar: the recommendation tiles, in ll_product_recommendations before it, each have a bar under the same id.
val Activity.srb_rating_stars_view: RatingBar get() = (ll_product_recommendations.parent as ViewGroup).children.first { it.id == R.id.srb_rating_stars_view } as RatingBar
val Activity.ss_grid_shade_selector: ShadeSelector get() = findViewById(R.id.ss_grid_shade_selector)!!
val Activity.ss_linear_shade_selector: ShadeSelector get() = findViewById(R.id.ss_linear_shade_selector)!!
val Activity.sv_pdp_scroller: ScrollView get() = findViewById(R.id.sv_pdp_scroller)!!
val Activity.tv_actual_price_after_discount: TextView get() = findViewById(R.id.tv_actual_price_after_discount)!!
val Activity.tv_from_date_home_delivery: TextView get() = findViewById(R.id.tv_from_date_home_delivery)!!
val Activity.tv_from_date_store_delivery: TextView get() = findViewById(R.id.tv_from_date_store_delivery)!!
val Activity.tv_home_delivery_availability_flag: TextView get() = findViewById(R.id.tv_home_delivery_availability_flag)!!
val Activity.tv_home_delivery_title: TextView get() = findViewById(R.id.tv_home_delivery_title)!!
val Activity.tv_legal_mention_pdp: TextView get() = findViewById(R.id.tv_legal_mention_pdp)!!
val Activity.tv_long_description_text: TextView get() = findViewById(R.id.tv_long_description_text)!!
val Activity.tv_price_before_discount_with_percent: TextView get() = findViewById(R.id.tv_price_before_discount_with_percent)!!
val Activity.tv_price_discount: TextView get() = findViewById(R.id.tv_price_discount)!!
val Activity.tv_price_per_unit_pdp: TextView get() = findViewById(R.id.tv_price_per_unit_pdp)!!
val Activity.tv_prior_price: TextView get() = findViewById(R.id.tv_prior_price)!!
val Activity.tv_product_brand: TextView get() = findViewById(R.id.tv_product_brand)!!
val Activity.tv_product_flag: TextView get() = findViewById(R.id.tv_product_flag)!!
val Activity.tv_product_name: TextView get() = findViewById(R.id.tv_product_name)!!
val Activity.tv_product_variant_name_multiple_variants: TextView get() = findViewById(R.id.tv_product_variant_name_multiple_variants)!!
val Activity.tv_product_variant_name_single_variant: TextView get() = findViewById(R.id.tv_product_variant_name_single_variant)!!
val Activity.tv_product_variant_price_per_unit_multiple_variants: TextView get() = findViewById(R.id.tv_product_variant_price_per_unit_multiple_variants)!!
val Activity.tv_product_vat_description: TextView get() = findViewById(R.id.tv_product_vat_description)!!
val Activity.tv_ratings_count: TextView get() = findViewById(R.id.tv_ratings_count)!!
val Activity.tv_show_all_shades_text: TextView get() = findViewById(R.id.tv_show_all_shades_text)!!
val Activity.tv_sliding_title_container: ConstraintLayout get() = findViewById(R.id.tv_sliding_title_container)!!
val Activity.tv_sliding_title_text: TextView get() = findViewById(R.id.tv_sliding_title_text)!!
val Activity.tv_store_delivery_availability_flag: TextView get() = findViewById(R.id.tv_store_delivery_availability_flag)!!
val Activity.tv_variant_actual_price: TextView get() = findViewById(R.id.tv_variant_actual_price)!!
val Activity.tv_variant_old_price: TextView get() = findViewById(R.id.tv_variant_old_price)!!
val Activity.vp_product_images: ViewPager2 get() = findViewById(R.id.vp_product_images)!!
