package fr.valnodor.aoc2.data.wishlist.remote

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand
import fr.valnodor.aoc2.data.productslist.remote.ImagesList
import fr.valnodor.aoc2.data.productslist.remote.ProductFlag

/**
 * One page of the items of a wish list, each with its product, and how many items the list holds.
 */
class WishListPaginationResponse(
        @SerializedName("data") val data: List<Data>?,
        @SerializedName("total") val total: Int?) {

    class Data(@SerializedName("product") val product: Product?) {

        class Product(
                @SerializedName("id") val id: String?,
                @SerializedName("name") val name: String?,
                @SerializedName("c_displayName") val cDisplayName: String?,
                @SerializedName("currency") val currency: String?,
                @SerializedName("brand") val brand: String?,
                @SerializedName("c_brand") val cBrand: CBrand?,
                @SerializedName("image_groups") val imageGroups: List<ImagesList?>?,
                @SerializedName("c_productFlags") val cProductFlags: List<ProductFlag?>?,
                @SerializedName("c_actualDiscount") val cActualDiscount: Double?,
                @SerializedName("price") val price: Double?,
                @SerializedName("c_price") val cPrice: Double?,
                @SerializedName("c_salesPrice") val cSalesPrice: Double?,
                @SerializedName("c_valuePrice") val cRealValuePrice: Double?,
                @SerializedName("c_pricePerUnit") val cPricePerUnit: Double?,
                @SerializedName("c_pricePerQuantityUnit") val cPricePerQuantityUnit: String?,
                @SerializedName("inventories") val inventories: List<Inventory>?) {

            class Inventory(@SerializedName("orderable") val orderable: Boolean?)
        }
    }
}
