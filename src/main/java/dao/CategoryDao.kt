package dao

import androidx.room.Dao

/**
 * Access to the categories table of ValnodorDatabase.
 */
@Dao
interface CategoryDao
