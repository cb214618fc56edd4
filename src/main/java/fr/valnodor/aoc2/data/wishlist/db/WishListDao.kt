package fr.valnodor.aoc2.data.wishlist.db

/**
 * The product ids of the wish list kept on the device.
 */
interface WishListDao {
    fun getAll(): List<WishListItemEntity>

    fun findByProductId(productId: String): WishListItemEntity?

    fun insertAll(vararg items: WishListItemEntity)

    fun delete(item: WishListItemEntity)
}
