/*
 * Checks that safe-parcel records keep every string, bundle, nested record and flag when written
 * and read back. Reading must also skip a field number it does not know, leave a field that was
 * never written as null, and throw ParseException when the header claims more bytes than the
 * parcel holds. roundTrip is the shared path: it writes the record, rewinds the parcel, then reads
 * through the given creator. The last two tests build the parcel by hand with SafeParcelWriter to
 * set up exactly these cases.
 */
package parcel.records

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.identitycredentials.GetCredentialRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Play services records go through a real Parcel and come back through the project's creators. */
@RunWith(RobolectricTestRunner::class)
class RecordParcelTest {

    /**
     * The function is generic over the creator's type, so each test gets the concrete record back
     * without a cast. The parcel is recycled even when reading throws.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so without this rewind the creator would
            // read past the data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun credentialRequestKeepsItsOptionsDataAndOrigin() {
        val data = Bundle().apply { putString("nonce", "n-1") }
        val options = listOf(
            PayloadWithBundles("type-a", Bundle().apply { putInt("k", 7) }, Bundle(), null, "matcher", "protocol"),
            PayloadWithBundles("type-b", Bundle(), Bundle().apply { putBoolean("q", true) }, "req", "", ""),
        )
        val back = roundTrip(GetCredentialRequest(options, data, "https://origin", null), GetCredentialRequest.CREATOR)

        assertEquals("n-1", back.data.getString("nonce"))
        assertEquals("https://origin", back.origin)
        assertNull(back.resultReceiver)
        assertEquals(listOf("type-a", "type-b"), back.credentialOptions.map { it.firstString })
        assertEquals(7, back.credentialOptions[0].firstBundle.getInt("k"))
        assertNull(back.credentialOptions[0].optionalString)
        assertEquals("req", back.credentialOptions[1].optionalString)
        assertEquals(true, back.credentialOptions[1].secondBundle.getBoolean("q"))
        assertEquals("matcher", back.credentialOptions[0].secondString)
        assertEquals("protocol", back.credentialOptions[0].thirdString)
    }

    @Test
    fun nestedRecordAndFlagComeBack() {
        val inner = TextBundleRecordC("text", Bundle().apply { putLong("at", 5L) })
        val back = roundTrip(TextBundleRecordB(inner), TextBundleRecordB.CREATOR)
        assertEquals("text", back.record.text)
        assertEquals(5L, back.record.bundle.getLong("at"))

        assertEquals(true, roundTrip(FlagRecord(true), FlagRecord.CREATOR).flag)
    }

    @Test
    fun unknownFieldIsSkippedAndAbsentFieldStaysNull() {
        val parcel = Parcel.obtain()
        try {
            // The returned start is the position just after the header. finishObjectHeader uses it
            // to fill in the object's size.
            val start = SafeParcelWriter.beginObjectHeader(parcel)
            // Field 9 is not one that TextBundleRecordA reads, so the reader has to skip it by its
            // size and still find field 1 after it.
            SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false)
            SafeParcelWriter.writeString(parcel, 1, "title", false)
            SafeParcelWriter.finishObjectHeader(parcel, start)
            parcel.setDataPosition(0)
            val back = TextBundleRecordA.CREATOR.createFromParcel(parcel)
            assertEquals("title", back.text)
            // The bundle field was never written, so it keeps its null default.
            assertNull(back.bundle)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun objectSizePastTheDataIsRejected() {
        val parcel = Parcel.obtain()
        try {
            val start = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeBoolean(parcel, 1, true)
            SafeParcelWriter.finishObjectHeader(parcel, start)
            // The object claims more bytes than the parcel holds.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(parcel.dataSize() * 2)
            parcel.setDataPosition(0)
            assertThrows(SafeParcelReader.ParseException::class.java) {
                FlagPayload.CREATOR.createFromParcel(parcel)
            }
        } finally {
            parcel.recycle()
        }
    }
}
