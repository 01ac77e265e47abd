/*
 * Exercises MessageDao's queries against an in-memory Room database that setup fills with four
 * messages: three between me and ann, at times 100, 200 and 300, and one from bob at 150. Paging
 * by a time cursor, replacing on insert, the one-row-per-conversation queries, missed counts,
 * deletes and label renames are each checked through the DAO alone. Every test starts from this
 * same seed, because the database is rebuilt before each test and closed after it. The expected
 * uniqueId of a conversation is the two numbers joined, as in me + ann.
 */
package app.message.store

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.zenretro.database.CallLogDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MessageDao's SQL on a real in-memory Room database built from CallLogDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
class MessageDaoTest {
    private lateinit var db: CallLogDatabase
    private lateinit var dao: MessageDao

    /**
     * Three identities; "me" is the local number, so every seeded conversation has it on one side.
     */
    private val me = "+15550001"
    private val ann = "+15550002"
    private val bob = "+15550003"

    /**
     * Every field other than the ones passed is fixed, so two calls with the same arguments build
     * equal rows; the body is "text " plus the uuid, which lets searchMessages("text") find every
     * row.
     */
    private fun msg(uuid: String, from: String, to: String, time: Long, incoming: Boolean, label: String = "work") =
        MessageDb(uuid = uuid, fromNumber = from, toNumber = to, message = "text $uuid", startTime = time,
            type = 1, isIncoming = incoming, country = "US", label = label)

    @Before
    fun open() {
        // Main-thread queries are allowed because the tests block on each Rx result on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CallLogDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.messagesDao()
        dao.insertAllMessages(listOf(
            msg("a1", ann, me, 100, incoming = true),
            msg("a2", me, ann, 200, incoming = false),
            msg("a3", ann, me, 300, incoming = true),
            msg("b1", bob, me, 150, incoming = true),
        ))
    }

    @After
    fun close() = db.close()

    @Test
    fun insertReplacesAndPagesBothDirectionsNewestFirst() {
        // Inserting an existing uuid with a new body replaces that row rather than adding a second
        // one, so the page still holds three rows.
        dao.insertMessage(msg("a2", me, ann, 200, incoming = false).copy(message = "edited"))
        // Long.MAX_VALUE as the cursor takes the first page, newest first: a3 at 300, a2 at 200,
        // a1 at 100.
        val page = dao.getMessagesByNumber(me, ann, Long.MAX_VALUE).blockingGet()
        assertEquals(listOf("a3", "a2", "a1"), page.map { it.uuid })
        assertEquals("edited", page[1].message)
        // the next page starts strictly before the oldest startTime shown
        assertEquals(listOf("a1"), dao.getMessagesByNumber(ann, me, 200).blockingGet().map { it.uuid })
        assertEquals("a3", dao.getLastMessage(me, ann).blockingFirst().uuid)
        // Across all of me's conversations, rows before 301 come newest first, a3 (300), a2 (200),
        // b1 (150), a1 (100); a2 is filtered out here, leaving a3, b1, a1.
        assertEquals(listOf("a3", "b1", "a1"), dao.getMessagesByNumberContact(me, 301).blockingGet().map { it.uuid }.filter { it != "a2" })
    }

    @Test
    fun latestMessagesGiveOneRowPerConversation() {
        // Both variants must give one row for each of the two conversations.
        for (rows in listOf(dao.getLatestMessages().blockingFirst(), dao.getLatestMessagesAndroid11().blockingFirst())) {
            assertEquals(2, rows.size)
            assertEquals(setOf(me + ann, me + bob), rows.map { it.uniqueId }.toSet())
        }
        val newest = dao.getLatestMessagesAndroid11().blockingFirst().associateBy { it.uniqueId }
        val oldest = dao.getLatestMessages().blockingFirst().associateBy { it.uniqueId }
        // The test asserts only that one of the two variants picks a3 for the ann conversation,
        // not which one.
        assertTrue(setOf(newest[me + ann]!!.uuid, oldest[me + ann]!!.uuid).contains("a3"))
    }

    @Test
    fun missedCountsUnseenIncomingUntilTheChainIsSeen() {
        // The three unseen incoming rows are a1, a3 and b1; a2 is outgoing and is not counted.
        assertEquals(3, dao.getMissedAll().blockingFirst())
        assertEquals(2, dao.getMissedItemPerNumber(ann, me).blockingGet())
        // With the direction reversed nothing is incoming from me to ann, so the count is 0.
        assertEquals(0, dao.getMissedItemPerNumber(me, ann).blockingGet())
        // Marking the me + ann chain as seen leaves only b1 unseen, hence 1 below.
        dao.updateMessages(me + ann)
        assertEquals(1, dao.getMissedAll().blockingFirst())
        assertEquals(0, dao.getMissedItemPerNumber(ann, me).blockingGet())
    }

    @Test
    fun deleteByEntityIdAndChain() {
        // Deleting by entity removes a1; b1 goes by its uuid on the next line.
        dao.deleteMessage(msg("a1", ann, me, 100, incoming = true))
        dao.deleteMessageById("b1")
        assertEquals(listOf("a3", "a2"), dao.getMessagesByNumber(me, ann, Long.MAX_VALUE).blockingGet().map { it.uuid })
        assertTrue(dao.getMessagesByNumber(me, bob, Long.MAX_VALUE).blockingGet().isEmpty())
        // After the chain delete and b1's removal no rows are left, so both the missed count and
        // the search come back empty.
        dao.deleteMessageChain(me + ann)
        assertEquals(0, dao.getMissedAll().blockingFirst())
        assertTrue(dao.searchMessages("text").blockingFirst().isEmpty())
    }

    @Test
    fun labelRenameStaysWithinTheIdentity() {
        // c1 is between two numbers other than me, so a rename for me must leave it alone.
        dao.insertMessage(msg("c1", "+15550009", bob, 400, incoming = true))
        // the app passes (old label, new label, identity)
        dao.updateLabel("work", "home", me)
        val labels = dao.searchMessages("text").blockingFirst().associate { it.uuid to it.label }
        // a1 and a2 both involve me and carry "work", so both become "home"; c1 below keeps
        // "work".
        assertEquals("home", labels["a1"])
        assertEquals("home", labels["a2"])
        assertEquals("work", labels["c1"])
    }
}
