package fr.valnodor.aoc2.ui.basket.main.filled

import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave

/** Told when the customer deletes one engraving of a basket line. */
interface BasketEngravingListener {
    fun onDeleteClicked(engravedVariantId: String, selectedSingleEngraveData: SingleEngrave)
}
