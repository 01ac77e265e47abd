package app.usb

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import com.yubico.yubikit.android.transport.usb.UsbYubiKeyDevice
import com.yubico.yubikit.core.util.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A key plugged in without permission: the handler keeps it and asks; only a granted answer hands
 * it to the app, a denied one hands nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UsbDeviceHandlerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val delivered = ArrayList<UsbYubiKeyDevice>()

    private fun plugInKey(): Pair<UsbDeviceMonitor, UsbDevice> {
        // Yubico's vendor id, a YubiKey 5 product id; no permission yet.
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1050, 0x0407, 0, 0, 0, "Yubico", "YubiKey",
            "1.0", arrayOf<UsbConfiguration>(), "1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "1" })
        val monitor = UsbDeviceMonitor(context)
        // The manager lists the key and reports no permission for it.
        shadowOf(monitor.usbManager).addOrUpdateUsbDevice(device, false)
        // With the key present but unpermitted, attaching makes the handler ask for permission;
        // delivery waits on the answer.
        monitor.attachHandler(UsbConfig(), Callback<UsbYubiKeyDevice> { delivered.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        return monitor to device
    }

    private fun answer(device: UsbDevice, granted: Boolean) {
        // The permission reply the handler listens for, with the device and the grant flag in
        // UsbManager's extras.
        context.sendBroadcast(Intent(UsbEvents.ACTION_USB_PERMISSION).setPackage(context.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
        // The receiver runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDeniedPermissionKeepsTheKeyButHandsNothingOn() {
        val (monitor, device) = plugInKey()
        assertTrue(delivered.isEmpty())
        answer(device, false)
        assertTrue(delivered.isEmpty())
        // The denied key is still tracked by the handler.
        assertEquals(setOf(device), monitor.handler!!.devices.keys)
        // The request is answered once: a later grant for it is not waited for any more.
        answer(device, true)
        assertTrue(delivered.isEmpty())
    }

    @Test
    fun aGrantedPermissionHandsTheKeyOn() {
        val (_, device) = plugInKey()
        answer(device, true)
        // A grant delivers the key exactly once.
        assertEquals(1, delivered.size)
    }
}
