/*
 * Keeps the wish list as a set of product ids in one private SharedPreferences file and exposes it
 * through a WishListDao; the BasketDao only clears a basket key in the same file. Each DAO's
 * methods synchronize on that DAO object, and writes use apply, so they reach disk later while
 * reads see them at once.
 */
package fr.valnodor.aoc2.data

import android.content.Context
import fr.valnodor.aoc2.data.basket.db.BasketDao
import fr.valnodor.aoc2.data.wishlist.db.WishListDao
import fr.valnodor.aoc2.data.wishlist.db.WishListItemEntity

/**
 * The app's data kept on the device, in its own preferences file, and its DAOs.
 */
class Aoc2DatabaseWrapper(context: Context) {

    private val storage = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE)

    val wishListDao: WishListDao = object : WishListDao {
        // A missing key yields the empty set, so getAll returns an empty list on first run.
        private fun productIds(): Set<String> = storage.getStringSet(WISH_LIST_ITEMS, emptySet()) ?: emptySet()

        @Synchronized
        override fun getAll(): List<WishListItemEntity> = productIds().map { WishListItemEntity(it) }

        @Synchronized
        override fun findByProductId(productId: String): WishListItemEntity? =
                if (productId in productIds()) WishListItemEntity(productId) else null

        @Synchronized
        override fun insertAll(vararg items: WishListItemEntity) {
            // Set union drops duplicates: inserting an id already saved keeps one entry. A new set
            // is written rather than changing the one getStringSet returned.
            storage.edit().putStringSet(WISH_LIST_ITEMS, productIds() + items.map { it.productId }).apply()
        }

        @Synchronized
        override fun delete(item: WishListItemEntity) {
            // Deleting an id that is not saved writes back the same set.
            storage.edit().putStringSet(WISH_LIST_ITEMS, productIds() - item.productId).apply()
        }
    }

    val basketDao: BasketDao = object : BasketDao {
        @Synchronized
        override fun deleteAll() {
            storage.edit().remove(BASKET_ITEMS).apply()
        }
    }

    companion object {
        private const val DATABASE_NAME = "aoc2_database"
        private const val WISH_LIST_ITEMS = "wish_list_items"
        private const val BASKET_ITEMS = "basket_items"
    }
}
