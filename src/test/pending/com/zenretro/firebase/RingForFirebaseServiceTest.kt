package com.zenretro.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import net.gotev.sipservice.SipService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes handed to the service as the platform hands them: a RemoteMessage with the data keys. */
@RunWith(RobolectricTestRunner::class)
class RingForFirebaseServiceTest {
    private val service = Robolectric.setupService(RingForFirebaseService::class.java)
    private val notifications = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun aServicePushShowsItsTitleAndBody() {
        push("notificationCategory" to "service", "notificationTitle" to "Maintenance", "notificationBody" to "Tonight")
        val shown = notifications.allNotifications.single()
        assertEquals("Maintenance", shown.extras.getString("android.title"))
        assertEquals("Tonight", shown.extras.getString("android.text"))
    }

    @Test
    fun anIncomingCallInTheBackgroundRingsAsAFullScreenNotification() {
        push("notificationCategory" to "incomingcall", "fromNumber" to "15550002", "toNumber" to "15550001",
            "timestamp" to (System.currentTimeMillis() / 1000).toString())
        assertNotNull(notifications.getNotification("inbound_tag", SipService.INCOMING_CALL_ID))
    }

    @Test(expected = NullPointerException::class)
    fun anIncomingCallPushWithoutItsCallerIsRejected() {
        push("notificationCategory" to "incomingcall", "toNumber" to "15550001", "timestamp" to "1")
    }
}
