/*
 * Supplies Room with the INSERT OR REPLACE statement for MessageDb and the way each entity fills
 * its sixteen parameters. bind maps fields to the ? marks by position, so the column list in
 * createQuery and the index order in bind must change together. The booleans isIncoming, isSent
 * and isSeen are written as 1 or 0, and the Int fields type and status are widened to Long.
 */
package app.message.store

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class MessageInsertAdapter : EntityInsertAdapter<MessageDb>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `MessageDb` (`uuid`,`fromNumber`,`toNumber`,`message`,`startTime`,`endTime`,`duration`,`type`,`isIncoming`,`country`,`label`,`identity`,`isSent`,`status`,`uniqueId`,`isSeen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MessageDb) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.fromNumber)
        statement.bindText(3, entity.toNumber)
        statement.bindText(4, entity.message)
        statement.bindLong(5, entity.startTime)
        statement.bindLong(6, entity.endTime)
        statement.bindLong(7, entity.duration)
        statement.bindLong(8, entity.type.toLong())
        val _tmp = if (entity.isIncoming) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindText(10, entity.country)
        statement.bindText(11, entity.label)
        statement.bindText(12, entity.identity)
        val _tmp_1 = if (entity.isSent) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        statement.bindLong(14, entity.status.toLong())
        statement.bindText(15, entity.uniqueId)
        val _tmp_2 = if (entity.isSeen) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
    }
}
