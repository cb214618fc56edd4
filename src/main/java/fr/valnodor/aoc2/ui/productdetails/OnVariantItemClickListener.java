package fr.valnodor.aoc2.ui.productdetails;

/**
 * A tap on a size in the product page's list of sizes.
 */
public interface OnVariantItemClickListener {

    void onVariantMlItemClicked(String currentVariantId, String selectedVariantId);
}
