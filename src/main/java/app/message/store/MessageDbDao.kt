/*
 * Implements MessageDao over a Room database by running hand-bound SQLite statements against the
 * MessageDb table. Each write override wraps a companion helper in performBlocking, which supplies
 * a writable connection inside a transaction and blocks the caller until the helper returns.
 * Entity-level writes go through the three adapters built in init, while writes keyed by id, by
 * chain or by label prepare their own statements. Read overrides return RxJava types: Flowable
 * queries are tied to the MessageDb table and re-run when it changes, and Single queries run once
 * per subscription. Every row reader finds the sixteen columns by name and rebuilds a MessageDb,
 * turning stored 0/1 integers back into booleans.
 */
package app.message.store

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Flowable
import io.reactivex.Single
import kotlin.Unit as UnitValue
import kotlin.reflect.KClass

/**
 * Besides the database handle, the only state is the three adapters. Statements that the companion
 * helpers prepare themselves are closed in a finally block before each helper returns, so nothing
 * SQL-related outlives a single call.
 */
class MessageDbDao(private val __db: RoomDatabase) : MessageDao() {
    /**
     * Used for both single and list inserts. Its INSERT OR REPLACE statement means a row that
     * clashes with an existing key replaces the stored row instead of failing the insert.
     */
    private val __insertAdapterOfMessageDb: EntityInsertAdapter<MessageDb>

    /**
     * Deletes by the entity's uuid alone. No other field of the passed MessageDb is read, so any
     * copy carrying the right uuid removes the row.
     */
    private val __deleteAdapterOfMessageDb: EntityDeleteOrUpdateAdapter<MessageDb>

    /**
     * Rewrites every column of the row whose uuid matches the entity's uuid. A MessageDb whose
     * uuid is not in the table changes nothing and raises no error.
     */
    private val __updateAdapterOfMessageDb: EntityDeleteOrUpdateAdapter<MessageDb>

    /**
     * The adapters are created once per DAO and reused by every write. The companion helpers reach
     * them through the DAO instance passed in, because companion code has no access to this.
     */
    init {
        this.__insertAdapterOfMessageDb = MessageInsertAdapter()
        this.__deleteAdapterOfMessageDb = MessageDeleteAdapter()
        this.__updateAdapterOfMessageDb = MessageUpdateAdapter()
    }

    public override fun insertMessage(messageDb: MessageDb) {
        // The two flags ask performBlocking for a writable connection (read-only is false) and a
        // transaction (true). The insert therefore commits or rolls back as a whole, and the
        // calling thread waits for it.
        performBlocking(__db, false, true) { _connection ->
            runInsertMessage(this, messageDb, _connection)
        }
    }

    public override fun insertAllMessages(messagesDb: List<MessageDb>) {
        // The whole list is written inside one transaction, so if any single insert throws, the
        // rollback drops every row of the list. An empty list opens and commits a transaction that
        // runs no statement.
        performBlocking(__db, false, true) { _connection ->
            runInsertAllMessages(this, messagesDb, _connection)
        }
    }

    /**
     * Matches on uuid and overwrites all other columns with the entity's values.
     * runUpdateMessageDb drops the changed-row count, so the caller cannot tell whether the uuid
     * existed.
     */
    public override fun updateMessageDb(messageDb: MessageDb) {
        performBlocking(__db, false, true) { _connection ->
            runUpdateMessageDb(this, messageDb, _connection)
        }
    }

    public override fun updateMessagesDB(messagesDb: List<MessageDb>) {
        // Each entity in the list is updated in turn, all within one transaction, so a failure
        // part way through undoes the earlier updates of the same call.
        performBlocking(__db, false, true) { _connection ->
            runUpdateMessagesDb(
                this,
                messagesDb,
                _connection
            )
        }
    }

    /**
     * Has the same effect on the table as deleteMessageById(messageDb.uuid), but it goes through
     * the delete adapter instead of a hand-prepared statement.
     */
    public override fun deleteMessage(messageDb: MessageDb) {
        performBlocking(__db, false, true) { _connection ->
            runDeleteMessage(this, messageDb, _connection)
        }
    }

    public override fun deleteMessageById(messageId: String) {
        // The id is compared with the uuid column. An id that matches no row leaves the table
        // unchanged and raises no error.
        performBlocking(__db, false, true) { _connection ->
            runDeleteMessageById(messageId, _connection)
        }
    }

    public override fun deleteMessageChain(uniquId: String) {
        // Removes every message that shares the given uniqueId, which is the same key the
        // latest-message queries group by. A value with no rows deletes nothing.
        performBlocking(__db, false, true) { _connection ->
            runDeleteMessageChain(uniquId, _connection)
        }
    }

    public override fun updateMessages(uniquId: String) {
        // Marks every message with the given uniqueId as seen and touches no other column. After
        // it commits, Flowables registered on MessageDb, such as getMissedAll, re-run and emit
        // their new results.
        performBlocking(__db, false, true) { _connection ->
            runUpdateMessages(uniquId, _connection)
        }
    }

    public override fun updateLabel(oldLabel: String, newLabel: String, identity: String) {
        // Renames a label only inside one identity. Example: ("Work", "Office", "id1") changes
        // rows with label Work and identity id1 but leaves rows with label Work and identity id2
        // untouched.
        performBlocking(__db, false, true) { _connection ->
            runUpdateLabel(oldLabel, newLabel, identity, _connection)
        }
    }

    /**
     * Counts unseen messages across all conversations. The count is re-emitted whenever MessageDb
     * is written, for example after updateMessages marks a chain as seen.
     */
    public override fun getMissedAll(): Flowable<Int> {
        // COUNT always produces exactly one row, so when no message is unseen the value read is 0
        // rather than an empty result.
        val _sql: String = "SELECT COUNT(isSeen) FROM MessageDb WHERE  isSeen = 0"
        // Here false is the inTransaction flag. The table-name array tells Room which table's
        // changes should make it run the query again.
        return RxRoom.createFlowable(__db, false, arrayOf<String>("MessageDb")) { _connection ->
            queryMissedAll(_sql, _connection)
        }
    }

    /**
     * Counts in one direction only: rows sent from fromNumber to toNumber. Replies from toNumber
     * back to fromNumber are not counted, unlike getLastMessage, which matches both directions.
     */
    public override fun getMissedItemPerNumber(fromNumber: String, toNumber: String): Single<Int> {
        val _sql: String = "SELECT COUNT(isSeen) FROM MessageDb WHERE  isSeen = 0 AND fromNumber = ? AND toNumber = ?"
        // The arguments mean read-only (true) and no transaction (false). The Single runs the
        // count once per subscription and does not follow later changes to the table.
        return RxRoom.createSingle(__db, true, false) { _connection ->
            queryMissedItemPerNumber(_sql, fromNumber, toNumber, _connection)
        }
    }

    /**
     * Emits the newest message exchanged between the two numbers in either direction, and
     * recomputes it on each change to MessageDb.
     */
    public override fun getLastMessage(numberToCall: String, numberFromCall: String): Flowable<MessageDb> {
        // The four ? marks are filled by queryLastMessage in the order to, from, to, from. If two
        // rows share the top startTime, LIMIT 1 keeps whichever one SQLite returns first.
        val _sql: String = "SELECT * FROM MessageDb WHERE (fromNumber = ? AND toNumber = ?) OR (toNumber = ? AND fromNumber = ?) ORDER BY startTime DESC LIMIT 1"
        return RxRoom.createFlowable(__db, false, arrayOf<String>("MessageDb")) { _connection ->
            queryLastMessage(_sql, numberToCall, numberFromCall, _connection)
        }
    }

    // One row per conversation (uniqueId)
    public override fun getLatestMessagesAndroid11(): Flowable<List<MessageDb>> {
        // Differs from getLatestMessages only in the direction of the inner sort (DESC here, ASC
        // there). The outer GROUP BY reduces the sorted rows to one row per uniqueId.
        val _sql: String = "SELECT * FROM (SELECT * FROM MessageDb ORDER BY startTime DESC) tmp GROUP BY uniqueId"
        // Re-runs on every change to MessageDb, so the whole grouped list is rebuilt and emitted
        // again after any insert, update or delete.
        return RxRoom.createFlowable(__db, false, arrayOf<String>("MessageDb")) { _connection ->
            queryLatestMessagesAndroid11(_sql, _connection)
        }
    }

    // One row per conversation (uniqueId)
    public override fun getLatestMessages(): Flowable<List<MessageDb>> {
        // Both grouping queries feed identical row readers, so the inner ORDER BY direction is the
        // only thing that distinguishes the two results.
        val _sql: String = "SELECT * FROM (SELECT * FROM MessageDb ORDER BY startTime ASC) tmp GROUP BY uniqueId"
        return RxRoom.createFlowable(__db, false, arrayOf<String>("MessageDb")) { _connection ->
            queryLatestMessages(_sql, _connection)
        }
    }

    /**
     * Pages backwards through the conversation between two numbers, returning up to 30 messages
     * older than time, newest first. For the next page, pass the startTime of the last (oldest)
     * element of the previous page. Example: time = 1000 yields rows with startTime 999, 998 and
     * so on. Because the comparison is strict, other rows with exactly the passed startTime are
     * not returned.
     */
    public override fun getMessagesByNumber(numberToCall: String, numberFromCall: String, time: Long): Single<List<MessageDb>> {
        val _sql: String = "SELECT * FROM MessageDb WHERE ((fromNumber = ? AND toNumber = ?) OR (toNumber = ? AND fromNumber = ?)) AND startTime < ? ORDER BY startTime DESC LIMIT 30"
        return RxRoom.createSingle(__db, true, false) { _connection ->
            queryMessagesByNumber(_sql, numberToCall, numberFromCall, time, _connection)
        }
    }

    /**
     * Like getMessagesByNumber, but for one number against any counterpart. A row matches when the
     * number is its sender or its receiver, with the same paging: 30 rows, strictly older than
     * time.
     */
    public override fun getMessagesByNumberContact(number: String, time: Long): Single<List<MessageDb>> {
        val _sql: String = "SELECT * FROM MessageDb WHERE ((fromNumber = ?) OR (toNumber = ?)) AND startTime < ? ORDER BY startTime DESC LIMIT 30"
        return RxRoom.createSingle(__db, true, false) { _connection ->
            queryMessagesByNumberContact(_sql, number, time, _connection)
        }
    }

    /**
     * Looks up a single message by uuid. Only the first result row is read, and the helper yields
     * null when no row has that uuid.
     */
    public override fun getMessagesByUUID(uuid: String): Single<MessageDb> {
        val _sql: String = "SELECT * FROM MessageDb WHERE (uuid = ?)"
        return RxRoom.createSingle(
            __db,
            true,
            false
        ) { _connection ->
            queryMessagesByUuid(_sql, uuid, _connection)
        }
    }

    /**
     * Substring search over message text, re-run on each change to MessageDb. The SQL wraps the
     * input in % on both sides, so any % or _ the input contains still act as LIKE wildcards. An
     * empty input matches every row whose message is not NULL. SQLite's default LIKE ignores case
     * only for ASCII letters.
     */
    public override fun searchMessages(input: String): Flowable<List<MessageDb>> {
        val _sql: String = "SELECT * FROM MessageDb WHERE message LIKE '%' || ? || '%'"
        return RxRoom.createFlowable(
            __db,
            false,
            arrayOf<String>("MessageDb")
        ) { _connection ->
            querySearchMessages(_sql, input, _connection)
        }
    }

    /**
     * Holds the statement-level work. The instance overrides only pick the SQL text and the Room
     * wrapper (blocking call, Flowable or Single), then pass the connection Room supplies into
     * these functions.
     */
    public companion object {
        /** The DAO needs no type converters. */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /** Forms of the queries that name their own SQL (the connection callbacks call these). */
        @JvmStatic
        fun queryLastMessage(numberToCall: String, numberFromCall: String, _connection: SQLiteConnection): MessageDb? =
            queryLastMessage("SELECT * FROM MessageDb WHERE (fromNumber = ? AND toNumber = ?) OR (toNumber = ? AND fromNumber = ?) ORDER BY startTime DESC LIMIT 1", numberToCall, numberFromCall, _connection)

        /**
         * Both public overloads forward a fixed SQL string to the private helper of the same name.
         * That string has to stay identical to the one in the matching instance method, or the two
         * paths return different results.
         */
        @JvmStatic
        fun queryMissedItemPerNumber(fromNumber: String, toNumber: String, _connection: SQLiteConnection): Int? =
            queryMissedItemPerNumber("SELECT COUNT(isSeen) FROM MessageDb WHERE  isSeen = 0 AND fromNumber = ? AND toNumber = ?", fromNumber, toNumber, _connection)

        /**
         * Takes the DAO as an explicit argument so the companion can reach its private adapters.
         * The Any result is what the performBlocking block returns, and the override ignores it.
         */
        @JvmStatic
        fun runInsertMessage(
            __dao: MessageDbDao,
            messageDb: MessageDb,
            _connection: SQLiteConnection
        ): Any {
            // Fills the INSERT OR REPLACE statement through MessageInsertAdapter.bind and executes
            // it on the connection that performBlocking opened the transaction on.
            __dao.__insertAdapterOfMessageDb.insert(_connection, messageDb)
            // UnitValue is kotlin.Unit under an import alias. Returning it gives the block a value
            // without carrying any result back to the caller.
            return UnitValue
        }

        @JvmStatic
        fun runInsertAllMessages(
            __dao: MessageDbDao,
            messagesDb: List<MessageDb>,
            _connection: SQLiteConnection
        ): Any {
            // The list overload binds and executes the insert once per element, in list order, so
            // a later element that conflicts with an earlier one replaces it.
            __dao.__insertAdapterOfMessageDb.insert(_connection, messagesDb)
            return UnitValue
        }

        @JvmStatic
        fun runUpdateMessageDb(
            __dao: MessageDbDao,
            messageDb: MessageDb,
            _connection: SQLiteConnection
        ): Any {
            // handle returns the number of rows changed. That count is discarded here, so a
            // missing uuid is not reported.
            __dao.__updateAdapterOfMessageDb.handle(_connection, messageDb)
            return UnitValue
        }

        @JvmStatic
        fun runUpdateMessagesDb(
            __dao: MessageDbDao,
            messagesDb: List<MessageDb>,
            _connection: SQLiteConnection
        ): Any {
            // handleMultiple runs the update for each entity in turn on the same connection. An
            // empty list changes nothing.
            __dao.__updateAdapterOfMessageDb.handleMultiple(_connection, messagesDb)
            return UnitValue
        }

        @JvmStatic
        fun runDeleteMessage(
            __dao: MessageDbDao,
            messageDb: MessageDb,
            _connection: SQLiteConnection
        ): Any {
            // The delete adapter binds only entity.uuid, so an outdated copy of a MessageDb still
            // deletes the current row that has the same uuid.
            __dao.__deleteAdapterOfMessageDb.handle(_connection, messageDb)
            return UnitValue
        }

        /**
         * Prepares, binds and executes its own statement instead of using an adapter, because the
         * key arrives as a bare String rather than as an entity.
         */
        @JvmStatic
        fun runDeleteMessageById(
            messageId: String,
            _connection: SQLiteConnection
        ): Any {
            val _sql: String = "DELETE FROM MessageDb WHERE uuid = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameter indexes start at 1, so the single ? in the statement is index
                // 1.
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, messageId)
                // One step runs a DELETE to completion. The statement produces no rows, so the
                // boolean that step returns is not used.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when binding or stepping
                // throws. The exception still propagates, and performBlocking then rolls back the
                // transaction.
                _stmt.close()
            }
            return UnitValue
        }

        /**
         * Same shape as runDeleteMessageById but filtered on uniqueId, so one call can remove many
         * rows.
         */
        @JvmStatic
        fun runDeleteMessageChain(
            uniquId: String,
            _connection: SQLiteConnection
        ): Any {
            val _sql: String = "DELETE FROM MessageDb WHERE uniqueId = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, uniquId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            return UnitValue
        }

        @JvmStatic
        fun runUpdateMessages(
            uniquId: String,
            _connection: SQLiteConnection
        ): Any {
            // Only isSeen is written. Rows that are already seen are rewritten with the same
            // value, which still counts as a write to the table.
            val _sql: String = "UPDATE MessageDb SET isSeen = 1 WHERE uniqueId = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, uniquId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            return UnitValue
        }

        @JvmStatic
        fun runUpdateLabel(
            oldLabel: String,
            newLabel: String,
            identity: String,
            _connection: SQLiteConnection
        ): Any {
            val _sql: String = "UPDATE MessageDb SET label = ? WHERE label = ? AND identity = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Values are bound in the order the ? marks appear in the SQL, which puts newLabel
                // first even though it is the function's second argument. Swapping indexes 1 and 2
                // would turn rows labelled newLabel into oldLabel.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, newLabel)
                _argIndex = 2
                _stmt.bindText(_argIndex, oldLabel)
                _argIndex = 3
                _stmt.bindText(_argIndex, identity)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            return UnitValue
        }

        /**
         * Reads the single COUNT row. If step finds no row, or the value is NULL, the result is
         * null; otherwise the count is read as a Long and narrowed to Int.
         */
        private fun queryMissedAll(
            _sql: String,
            _connection: SQLiteConnection
        ): Int? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int?
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        // toInt keeps only the low 32 bits, which makes a difference only for
                        // counts above Int.MAX_VALUE.
                        _result = _stmt.getLong(0).toInt()
                    }
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Uses the same reading logic as queryMissedAll, after binding fromNumber to the first ?
         * and toNumber to the second.
         */
        private fun queryMissedItemPerNumber(
            _sql: String,
            fromNumber: String,
            toNumber: String,
            _connection: SQLiteConnection
        ): Int? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, fromNumber)
                _argIndex = 2
                _stmt.bindText(_argIndex, toNumber)
                val _result: Int?
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getLong(0).toInt()
                    }
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Returns the first result row as a MessageDb, or null when the two numbers have exchanged
         * no message. With LIMIT 1 in the SQL, there is never a second row to read.
         */
        private fun queryLastMessage(
            _sql: String,
            numberToCall: String,
            numberFromCall: String,
            _connection: SQLiteConnection
        ): MessageDb? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Example: with numberToCall = A and numberFromCall = B, the clause becomes
                // (fromNumber = A AND toNumber = B) OR (toNumber = A AND fromNumber = B), so rows
                // in both directions match.
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, numberToCall)
                val _argIndex_1: Int = 2
                _stmt.bindText(_argIndex_1, numberFromCall)
                val _argIndex_2: Int = 3
                _stmt.bindText(_argIndex_2, numberToCall)
                val _argIndex_3: Int = 4
                _stmt.bindText(_argIndex_3, numberFromCall)
                // Column positions are looked up by name before stepping, so the reader does not
                // depend on the column order of SELECT *. A missing column throws here rather than
                // producing misread data.
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MessageDb?
                if (_stmt.step()) {
                    val _tmpUuid: String
                    // Columns are read without isNull checks, because every field passed to
                    // MessageDb has a non-null type.
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    // type and status are stored as 64-bit integers and narrowed to Int when read.
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    // Booleans are stored as integers: any non-zero value reads back as true and 0
                    // as false, matching the 1/0 that the insert and update adapters write.
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    // Constructor arguments are positional, so their order has to follow
                    // MessageDb's parameter order, which is also the column order used in the
                    // adapters' bind methods.
                    _result = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                // The statement is closed only after every value has been copied into the
                // MessageDb, so the returned object no longer refers to it.
                _stmt.close()
            }
        }

        /**
         * Collects every row the grouping query produces into a new list. An empty table gives an
         * empty list, never null.
         */
        private fun queryLatestMessagesAndroid11(
            _sql: String,
            _connection: SQLiteConnection
        ): MutableList<MessageDb> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MutableList<MessageDb> = ArrayList<MessageDb>()
                // step returns true while a row is available and false once the result is
                // exhausted, which ends the loop.
                while (_stmt.step()) {
                    val _item: MessageDb
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _item = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                    // Rows are appended in the order SQLite returns the groups, so the list
                    // follows that order.
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Reads rows exactly as queryLatestMessagesAndroid11 does. Only the SQL that
         * getLatestMessages passes in differs.
         */
        private fun queryLatestMessages(
            _sql: String,
            _connection: SQLiteConnection
        ): MutableList<MessageDb> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MutableList<MessageDb> = ArrayList<MessageDb>()
                while (_stmt.step()) {
                    val _item: MessageDb
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _item = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Binds five parameters: the two numbers twice, once for each direction, and then time for
         * startTime < ?.
         */
        private fun queryMessagesByNumber(
            _sql: String,
            numberToCall: String,
            numberFromCall: String,
            time: Long,
            _connection: SQLiteConnection
        ): MutableList<MessageDb> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, numberToCall)
                val _argIndex_1: Int = 2
                _stmt.bindText(_argIndex_1, numberFromCall)
                val _argIndex_2: Int = 3
                _stmt.bindText(_argIndex_2, numberToCall)
                val _argIndex_3: Int = 4
                _stmt.bindText(_argIndex_3, numberFromCall)
                val _argIndex_4: Int = 5
                // time is bound with bindLong, so the comparison against startTime is numeric, not
                // textual.
                _stmt.bindLong(_argIndex_4, time)
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                // LIMIT 30 caps the list at 30 rows, and they arrive newest first because of ORDER
                // BY startTime DESC.
                val _result: MutableList<MessageDb> = ArrayList<MessageDb>()
                while (_stmt.step()) {
                    val _item: MessageDb
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _item = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * number fills both the fromNumber and the toNumber slot. Because the two tests are joined
         * by OR, a message sent from the number to itself still appears only once.
         */
        private fun queryMessagesByNumberContact(
            _sql: String,
            number: String,
            time: Long,
            _connection: SQLiteConnection
        ): MutableList<MessageDb> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, number)
                _argIndex = 2
                _stmt.bindText(_argIndex, number)
                _argIndex = 3
                _stmt.bindLong(_argIndex, time)
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MutableList<MessageDb> = ArrayList<MessageDb>()
                while (_stmt.step()) {
                    val _item: MessageDb
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _item = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Reads at most one row. If several rows shared a uuid, only the first one SQLite returns
         * would be turned into a MessageDb.
         */
        private fun queryMessagesByUuid(
            _sql: String,
            uuid: String,
            _connection: SQLiteConnection
        ): MessageDb? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, uuid)
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MessageDb?
                if (_stmt.step()) {
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _result = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * The raw input is bound as text, and the % wrapping happens by SQL concatenation.
         * Wildcards the caller puts in the input widen the match further.
         */
        private fun querySearchMessages(
            _sql: String,
            input: String,
            _connection: SQLiteConnection
        ): MutableList<MessageDb> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, input)
                val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _cursorIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "fromNumber")
                val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "toNumber")
                val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfIsIncoming: Int = getColumnIndexOrThrow(_stmt, "isIncoming")
                val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _cursorIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _cursorIndexOfIsSeen: Int = getColumnIndexOrThrow(_stmt, "isSeen")
                val _result: MutableList<MessageDb> = ArrayList<MessageDb>()
                while (_stmt.step()) {
                    val _item: MessageDb
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_cursorIndexOfUuid)
                    val _tmpFromNumber: String
                    _tmpFromNumber = _stmt.getText(_cursorIndexOfFromNumber)
                    val _tmpToNumber: String
                    _tmpToNumber = _stmt.getText(_cursorIndexOfToNumber)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
                    val _tmpDuration: Long
                    _tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
                    val _tmpIsIncoming: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfIsIncoming).toInt()
                    _tmpIsIncoming = _tmp != 0
                    val _tmpCountry: String
                    _tmpCountry = _stmt.getText(_cursorIndexOfCountry)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpIdentity: String
                    _tmpIdentity = _stmt.getText(_cursorIndexOfIdentity)
                    val _tmpIsSent: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfIsSent).toInt()
                    _tmpIsSent = _tmp_1 != 0
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_cursorIndexOfUniqueId)
                    val _tmpIsSeen: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_cursorIndexOfIsSeen).toInt()
                    _tmpIsSeen = _tmp_2 != 0
                    _item = MessageDb(
                        _tmpUuid,
                        _tmpFromNumber,
                        _tmpToNumber,
                        _tmpMessage,
                        _tmpStartTime,
                        _tmpEndTime,
                        _tmpDuration,
                        _tmpType,
                        _tmpIsIncoming,
                        _tmpCountry,
                        _tmpLabel,
                        _tmpIdentity,
                        _tmpIsSent,
                        _tmpStatus,
                        _tmpUniqueId,
                        _tmpIsSeen
                    )
                    _result.add(_item)
                }
                // The query has no ORDER BY, so the list follows whatever order SQLite scans the
                // table in.
                return _result
            } finally {
                _stmt.close()
            }
        }
    }
}
