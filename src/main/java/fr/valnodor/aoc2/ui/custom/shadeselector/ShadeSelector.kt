/*
 * A RecyclerView with its own inner adapter over the shade list, and a layout manager chosen once
 * from XML. The selection lives both in each item's isSelected flag and in currentSelectedIndex,
 * and every method that changes it sets both and then rebinds the whole list. setShades keeps the
 * caller's list itself, so later selections write isSelected into the caller's items. A tap
 * selects the shade first and tells the listener after.
 */
package fr.valnodor.aoc2.ui.custom.shadeselector

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.valnodor.aoc2.R

/**
 * The shades of a product, as a row (linear) or as a grid (app:shadeSelectorGrid="true"); a tap on
 * a shade selects it and tells the listener the shade and its index.
 */
class ShadeSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface ShadeSelectorAdapterListener {
        fun onShadeSelected(shadeItem: ShadeItem, index: Int)
    }

    private var shades: List<ShadeItem> = emptyList()
    private var listener: ShadeSelectorAdapterListener? = null
    /**
     * -1 means no shade is selected; the smooth scroll then does nothing.
     */
    private var currentSelectedIndex = -1

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShadeSelector, 0, 0)
        // The try/finally recycles the typed array even when reading the attribute fails.
        val isGrid = try {
            typedArray.getBoolean(R.styleable.ShadeSelector_shadeSelectorGrid, false)
        } finally {
            typedArray.recycle()
        }
        // Five columns in grid mode, otherwise a single horizontal row.
        layoutManager = if (isGrid) GridLayoutManager(context, GRID_COLUMNS)
        else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = ShadesAdapter()
    }

    fun setShades(shades: List<ShadeItem>) {
        this.shades = shades
        // Taken from the items as given: the first flagged item, or -1 when none is flagged; other
        // flagged items keep their flag but are not tracked.
        currentSelectedIndex = shades.indexOfFirst { it.isSelected }
        adapter?.notifyDataSetChanged()
    }

    fun setShadeSelectorAdapterListener(listener: ShadeSelectorAdapterListener?) {
        this.listener = listener
    }

    /** Marks the shade at this index as the selected one (and only it). */
    fun setSelectedShadeByIndex(index: Int) {
        // An index out of range, such as -1 or any index on an empty list, is ignored and the
        // selection stays as it was.
        if (index !in shades.indices) return
        // Clears every other flag, so exactly one item is selected afterwards.
        shades.forEachIndexed { i, shade -> shade.isSelected = i == index }
        currentSelectedIndex = index
        adapter?.notifyDataSetChanged()
    }

    /** Forgets the selection: no shade is selected until the next one is set. */
    fun resetCurrentSelectedIndex() {
        shades.forEach { it.isSelected = false }
        currentSelectedIndex = -1
        adapter?.notifyDataSetChanged()
    }

    fun performSmoothScrollToCurrentSelection() {
        if (currentSelectedIndex in shades.indices) smoothScrollToPosition(currentSelectedIndex)
    }

    private inner class ShadesAdapter : Adapter<ShadeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeViewHolder =
            ShadeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shade_selector_item, parent, false))

        override fun getItemCount(): Int = shades.size

        override fun onBindViewHolder(holder: ShadeViewHolder, position: Int) {
            val shade = shades[position]
            // The item layout must contain iv_shade_swatch, or binding fails here.
            val swatch = holder.itemView.findViewById<ImageView>(R.id.iv_shade_swatch)!!
            Glide.with(holder.itemView).load(shade.shadeUrl).into(swatch)
            // The selected shade is framed; an unavailable one is dimmed.
            holder.itemView.setBackgroundColor(if (shade.isSelected) Color.BLACK else Color.TRANSPARENT)
            // An unavailable shade is drawn at 40% opacity but can still be tapped and selected.
            swatch.alpha = if (shade.isAvailable) 1f else 0.4f
            holder.itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind time, so it stays
                // right after items move; NO_POSITION while the item is being removed or rebound.
                val index = holder.bindingAdapterPosition
                if (index == NO_POSITION) return@setOnClickListener
                // Selecting before notifying means the listener already sees
                // shades[index].isSelected true.
                setSelectedShadeByIndex(index)
                listener?.onShadeSelected(shades[index], index)
            }
        }
    }

    private class ShadeViewHolder(view: View) : ViewHolder(view)

    private companion object {
        const val GRID_COLUMNS = 5
    }
}
