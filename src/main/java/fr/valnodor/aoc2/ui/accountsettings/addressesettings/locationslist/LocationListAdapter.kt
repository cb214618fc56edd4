/*
 * Shows the flattened location rows in a RecyclerView, with each row's type choosing between a
 * letter header and a clickable location name. A LocationItem's type (1 for a header, 2 for a
 * name) drives view-type lookup, holder creation and binding, and its data supplies the text.
 * Tapping a name reports that row's text to the LocationClickListener. getStringForPosition gives
 * the LetterScroller the header letters.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller

class LocationListAdapter
/**
 * Original constructor
 *
 * @param items : The list of recycler view elements
 */
    (
    private val items: List<LocationItem>,
    // Interface to listen to the selected item event.
    private var locationClickListener: LocationClickListener,
) : RecyclerView.Adapter<ViewHolder>(),
    LetterScroller.LetterScrollerMapper {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        var holder: ViewHolder
        val viewInflater = LayoutInflater.from(context)

        when (viewType) {
            // Letter header
            1 -> {
                holder = LocationSectionLetterViewHolder(
                    viewInflater.inflate(
                        R.layout.item_location_section_letter,
                        parent,
                        false
                    )
                )
            }
            // Location name
            2 -> {
                holder = LocationNameViewHolder(
                    viewInflater.inflate(
                        R.layout.item_location_name,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // An unknown view type falls back to the location-name layout, so a holder is
                // always returned.
                holder = LocationNameViewHolder(
                    viewInflater.inflate(
                        R.layout.item_location_name,
                        parent,
                        false
                    )
                )
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return items.get(position).type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Types other than 1 and 2 get no bind call.
        when (getItemViewType(position)) {
            1 -> {
                // The cast holds because onCreateViewHolder built this holder for the same type.
                val sectionLettersViewHolder = holder as LocationSectionLetterViewHolder
                sectionLettersViewHolder.bind(items.get(position))
            }
            2 -> {
                val locationNameViewHolder = holder as LocationNameViewHolder
                locationNameViewHolder.bind(position, items.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Returns the header letter for type 1 and "A" for type 3. Name rows and any other type give
    // an empty string.
    override fun getStringForPosition(position: Int): String {
        when (items.get(position).type) {
            1 ->
                return items[position].data.toString()
            3 ->
                return "A"
        }
        return ""
    }

    /* Inner classes */
    inner class LocationSectionLetterViewHolder(itemView: View) : ViewHolder(itemView) {
        private val textView: TextView

        fun bind(item: LocationItem) {
            textView.text = item.data
        }

        init {
            // The !! makes a layout without tv_location_letter_text fail when the holder is
            // created.
            textView = itemView.findViewById<TextView>(
                R.id.tv_location_letter_text
            )!!
        }
    }

    inner class LocationNameViewHolder(itemView: View) :
        ViewHolder(itemView),
        View.OnClickListener {
        private val textView: TextView

        fun bind(position: Int, item: LocationItem) {
            // The position is stored in the view tag on every bind because holders are recycled.
            // onClick reads it back to find the tapped item.
            itemView.tag = position
            textView.text = item.data
        }

        init {
            textView = itemView.findViewById<TextView>(
                R.id.tv_location_text
            )!!
            // One listener is set per holder at creation; the tag written in bind tells the clicks
            // apart.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            locationClickListener.onLocationClicked(items.get(v.tag as Int).data.toString())
        }
    }
}
