/*
 * Wraps one MessageDb write as a function of an SQLite connection: caseId 0 inserts, 1 updates,
 * and any other value deletes the captured message through the matching static MessageDbDao
 * helper. invoke returns whatever that helper returns.
 */
package app.message.store;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionCallback implements Function1 {
    public final int caseId;
    public final MessageDbDao owner;
    public final MessageDb message;

    public ConnectionCallback(MessageDbDao owner, MessageDb message, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final Object invoke(Object connection) {
        // The connection arrives as Object and is cast here, so the caller must pass an
        // SQLiteConnection.
        return switch (caseId) {
            case 0 ->
                    MessageDbDao.runInsertMessage(owner, message, (SQLiteConnection) connection);
            case 1 ->
                    MessageDbDao.runUpdateMessageDb(owner, message, (SQLiteConnection) connection);
            default ->
                    MessageDbDao.runDeleteMessage(owner, message, (SQLiteConnection) connection);
        };
    }
}
