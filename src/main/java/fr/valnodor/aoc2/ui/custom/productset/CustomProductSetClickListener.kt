package fr.valnodor.aoc2.ui.custom.productset

/** Clicks on a look of a product set: its picture, and its button to choose another variant. */
interface CustomProductSetClickListener {
    fun onProductSetLookMainImageCLicked(variantLookId: String?)
    fun onProductSetLookChooseButtonCLicked(variantLookParentId: String, variantLookId: String?)
}
