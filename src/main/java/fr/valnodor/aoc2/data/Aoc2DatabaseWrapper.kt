package fr.valnodor.aoc2.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import fr.valnodor.aoc2.data.wishlist.db.WishListDao
import fr.valnodor.aoc2.data.wishlist.db.WishListItemEntity

/**
 * The app's database on the device and its DAOs.
 */
class Aoc2DatabaseWrapper(context: Context) {

    private val helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $WISH_LIST_TABLE ($PRODUCT_ID TEXT PRIMARY KEY NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    val wishListDao: WishListDao = object : WishListDao {
        override fun getAll(): List<WishListItemEntity> =
                helper.readableDatabase.query(WISH_LIST_TABLE, arrayOf(PRODUCT_ID), null, null, null, null, null).use { cursor ->
                    val items = ArrayList<WishListItemEntity>()
                    while (cursor.moveToNext()) {
                        items.add(WishListItemEntity(cursor.getString(0)))
                    }
                    items
                }

        override fun findByProductId(productId: String): WishListItemEntity? =
                helper.readableDatabase.query(WISH_LIST_TABLE, arrayOf(PRODUCT_ID), "$PRODUCT_ID = ?", arrayOf(productId),
                        null, null, null).use { cursor ->
                    if (cursor.moveToFirst()) WishListItemEntity(cursor.getString(0)) else null
                }

        override fun insertAll(vararg items: WishListItemEntity) {
            val db = helper.writableDatabase
            items.forEach {
                db.insertWithOnConflict(WISH_LIST_TABLE, null, ContentValues().apply { put(PRODUCT_ID, it.productId) },
                        SQLiteDatabase.CONFLICT_REPLACE)
            }
        }

        override fun delete(item: WishListItemEntity) {
            helper.writableDatabase.delete(WISH_LIST_TABLE, "$PRODUCT_ID = ?", arrayOf(item.productId))
        }
    }

    companion object {
        private const val DATABASE_NAME = "aoc2.db"
        private const val DATABASE_VERSION = 1
        private const val WISH_LIST_TABLE = "wish_list_items"
        private const val PRODUCT_ID = "product_id"
    }
}
