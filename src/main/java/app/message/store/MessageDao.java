/*
 * Room DAO over the MessageDb table: list queries come back as Flowable streams that re-emit when
 * the table changes, while paged and one-off lookups come back as Single. Rows sharing a uniqueId
 * are handled together by deleteMessageChain and updateMessages, single rows are addressed by
 * uuid, and the conversation queries match messages in either direction between two numbers.
 */
package app.message.store;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public abstract class MessageDao {
    /**
     * Only rows of the given identity are relabelled, so the same label under another identity
     * stays unchanged.
     */
    @Query("UPDATE MessageDb SET label = :newLabel WHERE label = :oldLabel AND identity = :identity")
    public abstract void updateLabel(String newLabel, String oldLabel, String identity);
    /**
     * onConflict = 1 is Room's REPLACE strategy: a row with a clashing primary key is removed and
     * the new one inserted.
     */
    @Insert(onConflict = 1)
    public abstract void insertMessage(MessageDb message);

    @Insert(onConflict = 1)
    public abstract void insertAllMessages(List<MessageDb> messages);

    @Update(onConflict = 1)
    public abstract void updateMessageDb(MessageDb messageDB);

    @Update(onConflict = 1)
    public abstract void updateMessagesDB(List<MessageDb> messagesDB);

    /**
     * Returns one row per uniqueId; the inner sort direction is all that separates this query from
     * getLatestMessagesAndroid11, and SQLite picks which row of each group fills the other
     * columns.
     */
    @Query("SELECT * FROM (SELECT * FROM MessageDb ORDER BY startTime ASC) tmp GROUP BY uniqueId")
    public abstract Flowable<List<MessageDb>> getLatestMessages();

    @Query("SELECT * FROM (SELECT * FROM MessageDb ORDER BY startTime DESC) tmp GROUP BY uniqueId")
    public abstract Flowable<List<MessageDb>> getLatestMessagesAndroid11();

    /**
     * Keyset paging: passing the oldest startTime of the previous page, for example 1000, returns
     * up to 30 older messages with startTime below 1000.
     */
    @Query(
            "SELECT * FROM MessageDb WHERE ((fromNumber = :numberToCall AND toNumber = :numberFromCall) OR " +
                    "(toNumber = :numberToCall AND fromNumber = :numberFromCall)) " +
                    "AND startTime < :startTimeMessage ORDER BY startTime DESC LIMIT 30"
    )
    public abstract Single<List<MessageDb>> getMessagesByNumber(String numberToCall, String numberFromCall, long startTimeMessage);


    @Query("SELECT * FROM MessageDb WHERE ((fromNumber = :number) OR (toNumber = :number)) AND startTime < :startTimeMessage ORDER BY startTime DESC LIMIT 30")
    public abstract Single<List<MessageDb>> getMessagesByNumberContact(String number, long startTimeMessage);

    /**
     * When no row has this uuid the Single fails instead of emitting, since it cannot emit null.
     */
    @Query("SELECT * FROM MessageDb WHERE (uuid = :uuid)")
    public abstract Single<MessageDb> getMessagesByUUID(String uuid);

    @Query("SELECT COUNT(isSeen) FROM MessageDb WHERE  isSeen = 0")
    public abstract Flowable<Integer> getMissedAll();

    /**
     * Unlike the conversation queries, this count only includes messages sent from fromNumber to
     * toNumber.
     */
    @Query("SELECT COUNT(isSeen) FROM MessageDb WHERE  isSeen = 0 AND fromNumber = :fromNumber AND toNumber = :toNumber")
    public abstract Single<Integer> getMissedItemPerNumber(String fromNumber, String toNumber);

    @Query(
            "SELECT * FROM MessageDb WHERE " +
                    "((fromNumber = :numberToCall AND toNumber = :numberFromCall) OR (toNumber = :numberToCall AND fromNumber = :numberFromCall)) " +
                    "ORDER BY startTime DESC LIMIT 1"
    )
    public abstract Flowable<MessageDb> getLastMessage(String numberToCall, String numberFromCall);

    @Delete
    public abstract void deleteMessage(MessageDb messageDB);

    @Query("DELETE FROM MessageDb WHERE uniqueId = :uniquId")
    public abstract void deleteMessageChain(String uniquId);

    @Query("DELETE FROM MessageDb WHERE uuid = :messageId")
    public abstract void deleteMessageById(String messageId);

    @Query("UPDATE MessageDb SET isSeen = 1 WHERE uniqueId = :uniquId")
    public abstract void updateMessages(String uniquId);

    /**
     * Substring match: an empty input matches every row with a non-null message, and % or _ in the
     * input act as wildcards.
     */
    @Query("SELECT * FROM MessageDb WHERE message LIKE '%' || :input || '%'")
    public abstract Flowable<List<MessageDb>> searchMessages(String input);
}
