package fr.valnodor.aoc2.ui.basket.promocode

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ItemPromoCodeBinding

/**
 * Promo code adapter list
 */

class PromoCodeAdapter(
    private val context: Context,
    private val displayablePromoCode: MutableList<DisplayablePromoCode>,
    private val onDeleteClickListener: (promoCodeId: String) -> Unit,
) : RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {

    inner class PromoCodeViewHolder(binding: ItemPromoCodeBinding) : RecyclerView.ViewHolder(binding.root) {

        val promoCodeName: TextView = binding.promoCodeNameTextView
        val promCodeStatus: ImageView = binding.promoCodeStatus
        val deletePromoCodeButton: ImageView = binding.deletePromoCodeButton
        val promCodeStatusText: TextView = binding.promoCodeStatusText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
        val binding = ItemPromoCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoCodeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
        holder.promoCodeName.text = displayablePromoCode[position].promoCodeName

        // Every status other than ENABLE gets the red, inactive look.
        if (displayablePromoCode[position].PromoCodeStatus == PromoCodeStatus.ENABLE) {
            holder.promCodeStatus.setImageResource(R.drawable.ic_green_circle)
            holder.promCodeStatusText.text = context.getString(R.string.promo_code_actif_status_text)
        } else {
            holder.promCodeStatus.setImageResource(R.drawable.ic_red_circle)
            holder.promCodeStatusText.text = context.getString(R.string.promo_code_non_actif_status_text)
        }
        // The listener reads the row at the position captured at bind time. Rows without an id do
        // nothing on click.
        holder.deletePromoCodeButton.setOnClickListener {
            displayablePromoCode[position].promoCodeId?.let {
                onDeleteClickListener.invoke(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return displayablePromoCode.size
    }

    /**
     * Drops the first row whose id matches, tells the view that row is gone, then rebinds from that
     * position to the end so the later rows get listeners bound to their new positions.
     */
    fun removePromoCode(promoCodeId: String) {
        val position = displayablePromoCode.indexOfFirst { it.promoCodeId == promoCodeId }

        displayablePromoCode.removeAt(position)     // remove selected item from list

        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount) // let know the view which item removed from view
    }
}
