/*
 * Captures two phone numbers and, given an SQLite connection, fetches either the last message
 * between them (caseId 0) or the per-number missed count (any other value) through static
 * MessageDbDao helpers.
 */
package app.message.store;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class StringConnectionCallback implements Function1 {
    public final int caseId;
    public final String firstNumber;
    public final String secondNumber;

    public StringConnectionCallback(String firstNumber, String secondNumber, int caseId) {
        this.caseId = caseId;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override
    public final Object invoke(Object connection) {
        return switch (caseId) {
            // Both helpers receive firstNumber and secondNumber in constructor order, so swapping
            // them at construction swaps the helpers' arguments.
            case 0 ->
                    MessageDbDao.queryLastMessage(firstNumber, secondNumber, (SQLiteConnection) connection);
            default ->
                    MessageDbDao.queryMissedItemPerNumber(firstNumber, secondNumber, (SQLiteConnection) connection);
        };

    }
}
