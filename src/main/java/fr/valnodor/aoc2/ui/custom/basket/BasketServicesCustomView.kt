package fr.valnodor.aoc2.ui.custom.basket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.model.basket.BasketService
import com.bumptech.glide.Glide

/**
 * One service row of the basket (delivery, returns, customer service): its picture, its text
 * (HTML) and a separator under it.
 */
class BasketServicesCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val image: ImageView
    private val content: TextView
    private val separator: View

    init {
        View.inflate(context, R.layout.basket_services_custom_view, this)
        orientation = VERTICAL
        image = findViewById(R.id.iv_basket_service)!!
        content = findViewById(R.id.tv_basket_service)!!
        separator = findViewById(R.id.v_basket_service_separator)!!
    }

    fun setData(basketService: BasketService) {
        basketService.serviceImage?.let { Glide.with(image).load(it).into(image) }
        content.text = HtmlCompat.fromHtml(basketService.serviceContent.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun showSeparator(show: Boolean) {
        separator.visibility = if (show) View.VISIBLE else View.GONE
    }
}
