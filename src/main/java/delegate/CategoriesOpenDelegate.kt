/*
 * Room open delegate for a one-table schema at version 1. createAllTables and dropAllTables run
 * the categories DDL, and onValidateSchema compares the table as SQLite reports it with the
 * expected columns. Both superclass hash arguments are the same IDENTITY_HASH, and the four
 * lifecycle hooks do nothing.
 */
package delegate

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Creates, checks and drops the schema of ValnodorDatabase (version 1): the categories table, one
 * row per menu category with its label in English and Arabic.
 */
class CategoriesOpenDelegate(private val database: RoomDatabase) :
    RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes the call harmless when the table already exists; id is a text
        // primary key, so each category id is stored once.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `label_en` TEXT NOT NULL, " +
                "`label_ar` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each Column gives name, type, not-null flag and primary-key position (1 for id, 0 for
        // the labels) with no default; the empty sets expect no foreign keys and no indices.
        val expected = TableInfo(
            "categories",
            mapOf(
                "id" to TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                "label_en" to TableInfo.Column("label_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                "label_ar" to TableInfo.Column("label_ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val found = TableInfo.read(connection, "categories")
        // Any difference in columns or keys between the two descriptions fails validation.
        return if (expected == found) {
            ValidationResult(true, null)
        } else {
            // Both descriptions go into the message side by side so the mismatch can be read off.
            ValidationResult(false, "categories.\n Expected:\n$expected\n Found:\n$found")
        }
    }

    private companion object {
        /**
         * Room compares this hash with the one stored in the database to tell whether the schema
         * changed.
         */
        const val IDENTITY_HASH = "5b0d3c6e1f2a4e8b9c7d6a5f4e3b2c1d"
    }
}
