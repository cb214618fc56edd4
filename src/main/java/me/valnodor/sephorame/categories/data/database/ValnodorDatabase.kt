package me.valnodor.sephorame.categories.data.database

import androidx.room.RoomDatabase
import dao.CategoryDao

/**
 * Subclassed by ValnodorDatabase_Impl, which supplies categoryDao and the RoomDatabase overrides.
 */
abstract class ValnodorDatabase : RoomDatabase() {
    abstract fun categoryDao(): CategoryDao

    companion object {
        // Shared database instance.
        @Volatile
        var instance: ValnodorDatabase? = null
    }
}
