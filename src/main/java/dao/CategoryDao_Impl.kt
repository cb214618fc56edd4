package dao

import androidx.room.RoomDatabase

/**
 * CategoryDao on the database that ValnodorDatabase_Impl passes in.
 */
@Suppress("ktlint:standard:class-naming")
class CategoryDao_Impl(private val database: RoomDatabase) : CategoryDao
