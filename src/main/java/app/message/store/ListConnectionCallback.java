/*
 * List form of the single-message callback: given an SQLite connection, caseId 0 inserts all
 * captured messages and any other value updates them, each through a static MessageDbDao helper
 * whose result invoke returns unchanged. The owner DAO and the list are fixed at construction, and
 * the connection is supplied only when invoke runs.
 */
package app.message.store;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListConnectionCallback implements Function1 {
    public final int caseId;
    public final MessageDbDao owner;
    public final List<MessageDb> messages;

    public ListConnectionCallback(MessageDbDao messageDbDao, List<MessageDb> list, int i) {
        this.caseId = i;
        this.owner = messageDbDao;
        this.messages = list;
    }

    @Override
    public final Object invoke(Object connection) {
        return switch (caseId) {
            case 0 ->
                    MessageDbDao.runInsertAllMessages(owner, messages, (SQLiteConnection) connection);
            default ->
                    MessageDbDao.runUpdateMessagesDb(owner, messages, (SQLiteConnection) connection);
        };
    }
}
