// Stand-in for the view accessors that the Kotlin Android Extensions plug-in (no longer served)
// generated from the layout wishlist_product_item: each view of the layout, looked up by its id
// under the view it is read on.
package kotlinx.android.synthetic.main.wishlist_product_item.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.custom.squareimage.SquareImageView

val View.iv_tile_image: SquareImageView get() = findViewById(R.id.iv_tile_image)!!
val View.iv_tile_more_item: ImageView get() = findViewById(R.id.iv_tile_more_item)!!
val View.btn_add_to_basket: MaterialButton get() = findViewById(R.id.btn_add_to_basket)!!
val View.btn_notify_me: MaterialButton get() = findViewById(R.id.btn_notify_me)!!
val View.btn_not_available: MaterialButton get() = findViewById(R.id.btn_not_available)!!
val View.cb_select: CheckBox get() = findViewById(R.id.cb_select)!!
val View.tv_tile_flag: TextView get() = findViewById(R.id.tv_tile_flag)!!
val View.tv_product_tag: TextView get() = findViewById(R.id.tv_product_tag)!!
val View.tv_tile_brand: TextView get() = findViewById(R.id.tv_tile_brand)!!
val View.tv_tile_name: TextView get() = findViewById(R.id.tv_tile_name)!!
val View.tv_wishlist_original_price: TextView get() = findViewById(R.id.tv_wishlist_original_price)!!
val View.tv_old_variant_price: TextView get() = findViewById(R.id.tv_old_variant_price)!!
val View.tv_actual_price: TextView get() = findViewById(R.id.tv_actual_price)!!
val View.tv_real_value: TextView get() = findViewById(R.id.tv_real_value)!!
val View.tv_legal_mention: TextView get() = findViewById(R.id.tv_legal_mention)!!
val View.tv_price_per_unit: TextView get() = findViewById(R.id.tv_price_per_unit)!!
