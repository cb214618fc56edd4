// Stand-in for the view accessors that the Kotlin Android Extensions plug-in (no longer served)
// generated from the layout fragment_basket_filled: each view of the layout (and of the layouts it
// includes), looked up by its id in the view of the fragment that shows it.
package kotlinx.android.synthetic.main.fragment_basket_filled

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketInfoBubble
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketLoyaltyOfferTileView
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketPromotionTileView
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator
import fr.valnodor.aoc2.ui.custom.scrollview.LockableScrollView
import fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView
import fr.valnodor.aoc2.R

/**
 * Each accessor in this list looks its view up again on every read and throws at once:
 * IllegalStateException from requireView() before the fragment has a view, and
 * NullPointerException from !! when the id is absent. The accessors that Kotlin Android Extensions
 * generated cached views per fragment and gave null in both cases.
 */
val Fragment.basket_products_container: LinearLayout get() = requireView().findViewById(R.id.basket_products_container)!!
val Fragment.bo_loyaltyInfo: BasketLoyaltyOfferTileView get() = requireView().findViewById(R.id.bo_loyaltyInfo)!!
val Fragment.bo_tile_view: BasketPromotionTileView get() = requireView().findViewById(R.id.bo_tile_view)!!
val Fragment.bt_bottom: MaterialButton get() = requireView().findViewById(R.id.bt_bottom)!!
val Fragment.cl_total_basket: CustomSlidingView get() = requireView().findViewById(R.id.cl_total_basket)!!
val Fragment.csv_sliding_basket_delete_or_favorite: CustomSlidingView get() = requireView().findViewById(R.id.csv_sliding_basket_delete_or_favorite)!!
val Fragment.csv_sliding_basket_quantity: CustomSlidingView get() = requireView().findViewById(R.id.csv_sliding_basket_quantity)!!
val Fragment.dot_indicator_basket: Pager2Indicator get() = requireView().findViewById(R.id.dot_indicator_basket)!!
val Fragment.ib_basket_info_bubble: BasketInfoBubble get() = requireView().findViewById(R.id.ib_basket_info_bubble)!!
val Fragment.iv_basket_customer_service_cart: ImageView get() = requireView().findViewById(R.id.iv_basket_customer_service_cart)!!
val Fragment.iv_loyalty_program_logo: ImageView get() = requireView().findViewById(R.id.iv_loyalty_program_logo)!!
val Fragment.iv_unlimited_valnodor: ImageView get() = requireView().findViewById(R.id.iv_unlimited_valnodor)!!
val Fragment.ll_add_to_wish_list: LinearLayout get() = requireView().findViewById(R.id.ll_add_to_wish_list)!!
val Fragment.ll_basket_recommendations: LinearLayout get() = requireView().findViewById(R.id.ll_basket_recommendations)!!
val Fragment.ll_code_promos: ConstraintLayout get() = requireView().findViewById(R.id.ll_code_promos)!!
val Fragment.ll_delete_product: LinearLayout get() = requireView().findViewById(R.id.ll_delete_product)!!
val Fragment.ll_delete_wish_cancel: LinearLayout get() = requireView().findViewById(R.id.ll_delete_wish_cancel)!!
val Fragment.ll_my_valnodor_card: ConstraintLayout get() = requireView().findViewById(R.id.ll_my_valnodor_card)!!
val Fragment.ll_payment_icons: LinearLayout get() = requireView().findViewById(R.id.ll_payment_icons)!!
val Fragment.ll_remove_from_wish_list: LinearLayout get() = requireView().findViewById(R.id.ll_remove_from_wish_list)!!
val Fragment.pg_loading_recommendations: ProgressBar get() = requireView().findViewById(R.id.pg_loading_recommendations)!!
val Fragment.rv_basket_order_discount: RecyclerView get() = requireView().findViewById(R.id.rv_basket_order_discount)!!
val Fragment.rv_quantity_list: RecyclerView get() = requireView().findViewById(R.id.rv_quantity_list)!!
val Fragment.sv_basket_content: LockableScrollView get() = requireView().findViewById(R.id.sv_basket_content)!!
val Fragment.text_basket_wish: TextView get() = requireView().findViewById(R.id.text_basket_wish)!!
val Fragment.tv_basket_customer_service: TextView get() = requireView().findViewById(R.id.tv_basket_customer_service)!!
val Fragment.tv_basket_economy: TextView get() = requireView().findViewById(R.id.tv_basket_economy)!!
val Fragment.tv_basket_items_quantities_total: TextView get() = requireView().findViewById(R.id.tv_basket_items_quantities_total)!!
val Fragment.tv_basket_loyalty_point: TextView get() = requireView().findViewById(R.id.tv_basket_loyalty_point)!!
val Fragment.tv_basket_my_account_cgu: TextView get() = requireView().findViewById(R.id.tv_basket_my_account_cgu)!!
val Fragment.tv_basket_my_account_cgv: TextView get() = requireView().findViewById(R.id.tv_basket_my_account_cgv)!!
val Fragment.tv_basket_shipping_condition: TextView get() = requireView().findViewById(R.id.tv_basket_shipping_condition)!!
val Fragment.tv_basket_shipping_mode: TextView get() = requireView().findViewById(R.id.tv_basket_shipping_mode)!!
val Fragment.tv_basket_subtotal_price: TextView get() = requireView().findViewById(R.id.tv_basket_subtotal_price)!!
val Fragment.tv_basket_total_price: TextView get() = requireView().findViewById(R.id.tv_basket_total_price)!!
val Fragment.tv_basket_vat: TextView get() = requireView().findViewById(R.id.tv_basket_vat)!!
val Fragment.tv_basket_vat_value: TextView get() = requireView().findViewById(R.id.tv_basket_vat_value)!!
val Fragment.vp_basket_suggestions: ViewPager2 get() = requireView().findViewById(R.id.vp_basket_suggestions)!!
