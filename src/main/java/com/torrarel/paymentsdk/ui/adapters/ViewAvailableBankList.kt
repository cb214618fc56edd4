/*
 * Shows banks as single-choice rows of name and checkbox. Tapping a row or its checkbox marks only
 * that bank checked in the shared list, redraws all rows and passes the index to the view model.
 */
package com.torrarel.paymentsdk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torrarel.paymentsdk.models.Bank
import com.torrarel.paymentsdk.databinding.NorbrsdkBankItemBinding
import com.torrarel.paymentsdk.ui.main.SDKMainViewModel

class ViewAvailableBankList(
    private val bankList: List<Bank>,
    private val viewModelSDK: SDKMainViewModel
): RecyclerView.Adapter<ViewAvailableBankList.ViewHolder>() {

    /**
     * Clearing every flag first keeps one bank checked: with B checked, tapping C leaves only C
     * true.
     */
    private fun selectBank(position: Int) {
        bankList.forEach { bank -> bank.isCheck = false }
        bankList[position].isCheck = true
        // A full redraw clears the old tick wherever it sits.
        notifyDataSetChanged()
        viewModelSDK.selectBank(position)
    }

    class ViewHolder(
        private val itemBinding: NorbrsdkBankItemBinding
    ): RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(bank: Bank, viewModelSDK: SDKMainViewModel, selectBank: (Int) -> Unit) {
            itemBinding.bankItemName.text = bank.name
            itemBinding.bankItemCheck.isChecked = bank.isCheck

            // With no custom font, the layout's typeface stays.
            viewModelSDK.sdkCustomFont?.apply {
                itemBinding.bankItemName.typeface = this.typeface
            }

            // The index is read at click time, so it follows the row's current place.
            itemBinding.root.setOnClickListener { selectBank(this@ViewHolder.position) }
            itemBinding.bankItemCheck.setOnClickListener { selectBank(this@ViewHolder.position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = NorbrsdkBankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bankList[position], viewModelSDK, ::selectBank)
    }

    override fun getItemCount() = bankList.size
}
