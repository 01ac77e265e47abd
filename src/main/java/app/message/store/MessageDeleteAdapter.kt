/*
 * Deletes a MessageDb row by the entity's uuid, which is bound as the statement's only parameter.
 */
package app.message.store

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class MessageDeleteAdapter : EntityDeleteOrUpdateAdapter<MessageDb>() {
    override fun createQuery(): String = "DELETE FROM `MessageDb` WHERE `uuid` = ?"

    override fun bind(statement: SQLiteStatement, entity: MessageDb) {
        statement.bindText(1, entity.uuid)
    }
}
