/*
 * Gson fills this model for one page of a wish list. data holds the page's items and total is a
 * separate count read from the same response. Every level is nullable, down to single items
 * (List<Data?>), so readers must null-check each item and then its product. Being data classes,
 * the types compare equal when all fields match.
 */
package fr.valnodor.aoc2.data.wishlist.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.basket.remote.Inventory
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.ImageGroup
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/** A page of a wish list: its items, each with its product. */
data class WishListPaginationResponse(
    @SerializedName("data") val data: List<Data?>?,
    @SerializedName("total") val total: Int?
) {
    /**
     * Only the product of each item is mapped. Gson ignores the item's other keys.
     */
    data class Data(@SerializedName("product") val product: Product?) {

        /**
         * cRealValuePrice is read from the c_valuePrice key. The brand arrives twice, as plain
         * text (brand) and as an object (c_brand).
         */
        data class Product(
            @SerializedName("id") val id: String?,
            @SerializedName("name") val name: String?,
            @SerializedName("c_displayName") val cDisplayName: String?,
            @SerializedName("currency") val currency: String?,
            @SerializedName("image_groups") val imageGroups: List<ImageGroup?>?,
            @SerializedName("brand") val brand: String?,
            @SerializedName("c_brand") val cBrand: CBrand?,
            @SerializedName("c_productFlags") val cProductFlags: List<ProductFlag>?,
            @SerializedName("c_actualDiscount") val cActualDiscount: Double?,
            @SerializedName("price") val price: Double?,
            @SerializedName("c_price") val cPrice: Double?,
            @SerializedName("c_salesPrice") val cSalesPrice: Double?,
            @SerializedName("c_valuePrice") val cRealValuePrice: Double?,
            @SerializedName("c_pricePerUnit") val cPricePerUnit: Double?,
            @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String?,
            @SerializedName("inventories") val inventories: List<Inventory>?
        )
    }
}
