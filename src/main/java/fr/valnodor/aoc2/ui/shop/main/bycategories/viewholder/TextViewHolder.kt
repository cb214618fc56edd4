/*
 * Binds one String item of the shared list into tv_text. The item at that position must be a
 * String, or the cast throws.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R

class TextViewHolder(itemView: View, val items : List<Any?>)
    : RecyclerView.ViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.tv_text)!!

    fun bind(position: Int) {
        textView.text = items[position] as String
    }
}
