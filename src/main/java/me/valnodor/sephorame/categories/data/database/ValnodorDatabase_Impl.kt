package me.valnodor.sephorame.categories.data.database

import T1.d_2
import dao.CategoryDao
import dao.CategoryDao_Impl
import delegate.CategoriesOpenDelegate
import kotlin.reflect.KClass
import z3.q_2

@Suppress("ktlint:standard:class-naming")
public class ValnodorDatabase_Impl : ValnodorDatabase() {
  /**
   * Built on the first categoryDao call and reused afterwards; lazy synchronizes creation across
   * threads.
   */
  private val daoLazy: Lazy<CategoryDao> = lazy { CategoryDao_Impl(this) }

  public override fun f(): d_2 = CategoriesOpenDelegate(this)

  public override fun e(): q_2 {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both maps stay empty; categories is the only table name passed.
    return q_2(this, _shadowTablesMap, _viewTables, "categories")
  }

  public override fun m(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // CategoryDao maps to an empty list of classes.
    _typeConvertersMap.put(CategoryDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun k(): Set<KClass<*>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<*>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The argument is ignored; the result is always empty.
   */
  public override fun d(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    return _autoMigrations
  }

  public override fun categoryDao(): CategoryDao = daoLazy.value
}
