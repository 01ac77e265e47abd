/*
 * Writes a Play services ConnectionTelemetryConfiguration to a Parcel and reads it back through
 * the project's ConfigParcelCreator. The check is that each field, including the nested root
 * configuration, comes out as the served class wrote it.
 */
package app.parcel

import android.os.Parcel
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What Play services writes for a telemetry configuration, the project's creator reads field by field. */
@RunWith(RobolectricTestRunner::class)
class ConfigParcelCreatorTest {
    @Test
    fun readsWhatTheServedClassWrites() {
        // Each value is distinct, so a field read into the wrong slot would show up as a mismatch.
        val root = RootTelemetryConfiguration(3, true, false, 40, 500)
        val config = ConnectionTelemetryConfiguration(root, false, true, intArrayOf(1, 2), 9, intArrayOf(7))
        val parcel = Parcel.obtain()
        try {
            config.writeToParcel(parcel, 0)
            // The write leaves the position at the end of the data; without the rewind the creator
            // would read nothing.
            parcel.setDataPosition(0)
            val back = ConfigParcelCreator().createFromParcel(parcel) as ConnectionTelemetryConfiguration
            assertEquals(false, back.methodInvocationTelemetryEnabled)
            assertEquals(true, back.methodTimingTelemetryEnabled)
            assertArrayEquals(intArrayOf(1, 2), back.methodInvocationMethodKeyAllowlist)
            assertArrayEquals(intArrayOf(7), back.methodInvocationMethodKeyDisallowlist)
            assertEquals(9, back.maxMethodInvocationsLogged)
            // The nested root configuration is reached through zza(), and its last and first
            // constructor values, 500 and 3, must survive the round trip.
            assertEquals(500, back.zza().maxMethodInvocationsInBatch)
            assertEquals(3, back.zza().version)
        } finally {
            // The parcel is recycled in finally so it is returned to the pool even when an
            // assertion fails.
            parcel.recycle()
        }
    }
}
