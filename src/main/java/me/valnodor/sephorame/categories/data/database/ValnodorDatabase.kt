package me.valnodor.sephorame.categories.data.database

import dao.CategoryDao
import z3.H_2

/**
 * Subclassed by ValnodorDatabase_Impl, which supplies categoryDao and the H_2 overrides.
 */
abstract class ValnodorDatabase : H_2() {
    abstract fun categoryDao(): CategoryDao

    companion object {
        // Shared database instance.
        @Volatile
        var instance: ValnodorDatabase? = null
    }
}
