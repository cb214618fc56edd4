package fr.valnodor.aoc2.data.wishlist.db

object WishListDaoUtils {

    /** A null id is never in the wish list. */
    @JvmStatic
    fun isInWishList(dao: WishListDao, productId: String?): Boolean =
            productId != null && dao.findByProductId(productId) != null

    /** Adds the id unless it is already there. */
    @JvmStatic
    fun add(dao: WishListDao, productId: String?) {
        if (productId != null && !isInWishList(dao, productId)) {
            dao.insertAll(WishListItemEntity(productId))
        }
    }

    @JvmStatic
    fun remove(dao: WishListDao, productId: String?) {
        productId?.let { id -> dao.findByProductId(id)?.let { dao.delete(it) } }
    }
}
