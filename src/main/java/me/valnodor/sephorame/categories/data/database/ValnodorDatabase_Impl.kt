/*
 * Supplies the concrete Room database for ValnodorDatabase: opening goes through
 * CategoriesOpenDelegate, and the invalidation tracker watches the single "categories" table with
 * no shadow tables or views. The DAO is a CategoryDao_Impl built on first request. No
 * auto-migrations or migration specs are declared, and clearing empties only that table.
 */
package me.valnodor.sephorame.categories.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.CategoryDao
import dao.CategoryDao_Impl
import delegate.CategoriesOpenDelegate
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming")
public class ValnodorDatabase_Impl : ValnodorDatabase() {
  /**
   * Built once, on the first categoryDao() call, then reused; lazy's default mode synchronizes
   * that first build across threads.
   */
  private val daoLazy: Lazy<CategoryDao> = lazy { CategoryDao_Impl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate = CategoriesOpenDelegate(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories")
  }

  public override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // CategoryDao is listed with an empty list, so it needs no type converters.
    _typeConvertersMap.put(CategoryDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(
    autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
  ): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // The false flag marks the categories table as having no foreign keys.
    performClear(false, "categories")
  }

  public override fun categoryDao(): CategoryDao = daoLazy.value
}
