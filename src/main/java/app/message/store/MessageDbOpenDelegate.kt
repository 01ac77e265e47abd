/*
 * Tells Room how to create, drop, open, migrate and validate the single MessageDb table at schema
 * version 1. Room runs createAllTables on a fresh database and onOpen on every open. Before
 * migrations it runs onPreMigrate, and through onValidateSchema it compares the live table with
 * the expected shape. The hash written into room_master_table is the same one passed to the base
 * constructor.
 */
package app.message.store

import androidx.room.RoomOpenDelegate
import androidx.room.RoomDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zenretro.database.CallLogDatabase_Impl

/**
 * The base arguments are the schema version, the identity hash and a legacy hash. The database is
 * used only in onOpen.
 */
class MessageDbOpenDelegate(
    private val database: CallLogDatabase_Impl,
) : RoomOpenDelegate(
    1,
    "87392eac94aecf825bd9ddb66b17690c",
    "c7ce0ee2f0fd67c8a7a290ced09ebdc3"
) {
    override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL and booleans are stored as INTEGER, with uuid as the sole
        // primary key. This statement must stay in step with the columns listed in
        // onValidateSchema, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MessageDb` (`uuid` TEXT NOT NULL, `fromNumber` TEXT NOT NULL, `toNumber` TEXT NOT NULL, `message` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isIncoming` INTEGER NOT NULL, `country` TEXT NOT NULL, `label` TEXT NOT NULL, `identity` TEXT NOT NULL, `isSent` INTEGER NOT NULL, `status` INTEGER NOT NULL, `uniqueId` TEXT NOT NULL, `isSeen` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row, so running
        // createAllTables again overwrites it rather than adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87392eac94aecf825bd9ddb66b17690c')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only MessageDb is dropped; room_master_table remains and is rewritten the next time
        // createAllTables runs.
        connection.execSQL("DROP TABLE IF EXISTS `MessageDb`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on each open so observers see writes to MessageDb.
        // internalInitInvalidationTracker is protected in RoomDatabase and this delegate is not
        // its subclass, so it is reached through reflection.
        RoomDatabase::class.java.getDeclaredMethod("internalInitInvalidationTracker", SQLiteConnection::class.java)
            .apply { isAccessible = true }.invoke(database, connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears any FTS content sync triggers before the migration steps run.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Builds the expected TableInfo, reads the actual one from the connection and compares the
     * two. A mismatch returns false with a message showing both.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsMessageDb: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, declared type, not-null flag, primary-key position (1 for uuid,
        // 0 for the rest) and default value (none). They must match the CREATE TABLE statement
        // exactly.
        _columnsMessageDb.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("fromNumber", TableInfo.Column("fromNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("toNumber", TableInfo.Column("toNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("isIncoming", TableInfo.Column("isIncoming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("country", TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("identity", TableInfo.Column("identity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("isSent", TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("uniqueId", TableInfo.Column("uniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageDb.put("isSeen", TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected table declares no foreign keys and no indices.
        val _foreignKeysMessageDb: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessageDb: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessageDb: TableInfo = TableInfo("MessageDb", _columnsMessageDb, _foreignKeysMessageDb, _indicesMessageDb)
        // Reads the columns, foreign keys and indices of the live MessageDb table through the
        // connection.
        val _existingMessageDb: TableInfo = TableInfo.read(connection, "MessageDb")
        // Any difference in a column's type, nullability or primary-key position makes the two
        // infos unequal.
        if (!_infoMessageDb.equals(_existingMessageDb)) {
            // The message puts the expected TableInfo before the found one.
            return RoomOpenDelegate.ValidationResult(false, """
                |MessageDb(com.zenretro.database.MessageDb).
                | Expected:
                |""".trimMargin() + _infoMessageDb + """
                |
                | Found:
                |""".trimMargin() + _existingMessageDb)
        }
        // Reached only when the live table matches, so no message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
