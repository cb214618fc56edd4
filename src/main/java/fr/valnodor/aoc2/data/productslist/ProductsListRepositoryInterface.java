/*
 * Product list operations whose results come back through callbacks, as every method returns void:
 * scan lookup, refined listing, resets.
 */
package fr.valnodor.aoc2.data.productslist;

import java.util.Map;

public interface ProductsListRepositoryInterface {

    void loadScannedProduct(ProductsListRepository.ScanCallBack scanCallBack, String barCode);

    void getProductsListAfterRefinement(ProductsListRepository.LoadProductsCallBack loadProductsCallBack, String parentId, String sortOptions, String query, Map<String, String> refinements);

    void resetSortAndRefinement();

    void clearSearchCache();
}
