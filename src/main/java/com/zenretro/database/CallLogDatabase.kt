/*
 * Declares a Room database at schema version 1, with no exported schema, holding the single
 * MessageDb table and exposing it through MessageDao.
 */
package com.zenretro.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.message.store.MessageDao
import app.message.store.MessageDb

@Database(entities = [MessageDb::class], version = 1, exportSchema = false)
abstract class CallLogDatabase: RoomDatabase() {
    abstract fun messagesDao(): MessageDao
    companion object {}
}
