/*
 * Product fields used to update a wish-list entry.
 */
package fr.valnodor.aoc2.data.model.wishlist

import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails

data class WishListItemToUpdate(
    var name: String?,
    var brand: String?,
    var category: String?,
    var variantId: String?
) {
    /**
     * Category takes the second breadcrumb label, so Women, Perfume gives Perfume; fewer than two
     * labels give null.
     */
    constructor(product: RemoteProductDetailsMainDetails): this(
        product.name,
        brand = product.brand,
        category = product.cItemCategory?.breadcrumbLabel?.getOrNull(1),
        product.id
    )
}
