package fr.valnodor.aoc2.ui.custom.basket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem
import fr.valnodor.aoc2.ui.basket.main.filled.BasketItemListener
import fr.valnodor.aoc2.utils.CurrencyUtils

/**
 * A basket line's tile: the product's picture, brand, name, price and quantity. A tap on the
 * quantity asks for the quantity selector, on the menu for the delete / wish list panel, and
 * elsewhere for the product's page.
 */
class BasketItemTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var basketItemListener: BasketItemListener? = null
    private var basketItem: LocalBasketItem? = null

    private val image: ImageView
    private val brand: TextView
    private val name: TextView
    private val price: TextView
    private val quantity: TextView

    init {
        View.inflate(context, R.layout.basket_item_tile_view, this)
        image = findViewById(R.id.iv_basket_item_image)!!
        brand = findViewById(R.id.tv_basket_item_brand)!!
        name = findViewById(R.id.tv_basket_item_name)!!
        price = findViewById(R.id.tv_basket_item_price)!!
        quantity = findViewById(R.id.tv_basket_item_quantity)!!
        quantity.setOnClickListener { basketItem?.let { basketItemListener?.onBasketTileQuantityClicked(it) } }
        findViewById<View>(R.id.iv_basket_item_menu)!!.setOnClickListener {
            basketItem?.let { basketItemListener?.onMenuClicked(it) }
        }
        setOnClickListener { basketItem?.let { basketItemListener?.onProductClicked(it) } }
    }

    fun setBasketItemListener(basketItemListener: BasketItemListener?) {
        this.basketItemListener = basketItemListener
    }

    fun setData(basketItem: LocalBasketItem) {
        this.basketItem = basketItem
        basketItem.realImageUrl?.let { Glide.with(image).load(it).into(image) }
        brand.text = basketItem.brand
        name.text = basketItem.name
        price.text = CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(
                basketItem.currency, basketItem.variantFinalPrice?.toDoubleOrNull())
        quantity.text = basketItem.quantity.toString()
    }

    fun getData(): LocalBasketItem? = basketItem

    /** The basket line's id. */
    fun getItemId(): String? = basketItem?.basketItemId

    fun getProductId(): String? = basketItem?.productId
}
