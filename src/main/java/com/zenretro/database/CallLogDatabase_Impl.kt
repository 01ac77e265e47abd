/*
 * Concrete Room database behind CallLogDatabase. Room calls createOpenDelegate to build the
 * delegate that creates and validates the schema, and createInvalidationTracker to watch the one
 * MessageDb table. messagesDao hands out one MessageDbDao, built the first time it is asked for.
 * The database declares no auto-migrations, no views and no shadow tables, and it reports the
 * DAO's converter needs so that Room can check them when it builds the database.
 */
package com.zenretro.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import app.message.store.MessageDao
import app.message.store.MessageDbDao
import app.message.store.MessageDbOpenDelegate

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "ACTUAL_WITHOUT_EXPECT"))
class CallLogDatabase_Impl : CallLogDatabase() {
  /**
   * The default lazy is synchronized, so concurrent first calls still build a single DAO that is
   * then reused for the life of this database.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDbDao(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = MessageDbOpenDelegate(this)
    return _openDelegate
  }

  public override fun clearAllTables() {
    // The false argument tells Room these tables have no foreign keys, and the name must match the
    // entity's table name.
    super.performClear(false, "MessageDb")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, MutableSet<String>>()
    // Both maps are empty, so only writes to MessageDb notify observers.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "MessageDb")
  }

  override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      = mutableListOf()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>   {
    val        _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Keyed by the DAO interface so Room can verify that the converters this DAO requires were
    // supplied to the database builder.
    _typeConvertersMap.put(MessageDao::class, MessageDbDao.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf()
  }

  public override fun messagesDao(): MessageDao = _messageDao.value
}
