package fr.valnodor.aoc2.data.wishlist.remote

import com.google.gson.annotations.SerializedName

/**
 * The product lists of a customer, each with its items.
 */
class WishListResponse(@SerializedName("data") val data: List<Data>?) {

    class Data(
            @SerializedName("id") val id: String?,
            @SerializedName("type") val type: String?,
            @SerializedName("creation_date") val creationDate: String?,
            @SerializedName("customer_product_list_items") var customerProductListItems: MutableList<CustomerProductItems>?) {

        /**
         * An item of a list: mutableId is the item's own id, which a removal names.
         */
        class CustomerProductItems(
                @SerializedName("id") val mutableId: String?,
                @SerializedName("product_id") val productId: String?)
    }
}
