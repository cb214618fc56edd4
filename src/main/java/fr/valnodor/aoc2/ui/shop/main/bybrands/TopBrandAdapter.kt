/*
 * Binds each item's brand name into an item_brand_name row, and a click on the row passes that
 * brand to the listener.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.brands.local.LocalBrand

/** The strip of top brands: each brand's name; a click opens the brand. */
class TopBrandAdapter(private var items: List<ByBrandItem<LocalBrand>>?, private val listener: ByBrandClickListener) :
    RecyclerView.Adapter<TopBrandAdapter.TopBrandViewHolder>() {

    fun setItems(items: List<ByBrandItem<LocalBrand>>?) {
        // This only replaces the list. The caller must notify the adapter before the rows change.
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopBrandViewHolder =
        TopBrandViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_brand_name, parent, false))

    override fun onBindViewHolder(holder: TopBrandViewHolder, position: Int) {
        // items is non-null here, because getItemCount reports 0 rows while it is null.
        val brand = items!![position].data
        holder.textView.text = brand.name
        holder.itemView.setOnClickListener { listener.onBrandClicked(brand) }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    class TopBrandViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout must contain tv_text, otherwise the !! throws when the holder is created.
         */
        val textView: TextView = itemView.findViewById<TextView>(R.id.tv_text)!!
    }
}
