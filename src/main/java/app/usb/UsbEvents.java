/*
 * Static helpers for USB access. register creates one attach receiver per handler, keeps it in
 * receivers so that unregister can remove it, and then reports the devices that are already
 * connected. requestPermission registers a receiver for an action private to the package, asks
 * UsbManager for access with a PendingIntent for that action, and the receiver removes itself once
 * the answer for its device arrives.
 */
package app.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Hands USB attach broadcasts to the active UsbDeviceHandler and asks the user for access to a
 * device, answering the PermissionCallback once.
 */
public final class UsbEvents {
  static final String ACTION_USB_PERMISSION = "app.usb.USB_PERMISSION";
  /**
   * Keyed by handler so that unregister can find the receiver that register created.
   */
  private static final HashMap<UsbDeviceHandler, BroadcastReceiver> receivers = new HashMap<>();

  private UsbEvents() {}

  public static synchronized void register(Context context, UsbDeviceHandler handler) {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // Broadcasts without a device extra are ignored.
        if (device != null) {
          handler.onDeviceAttached(device);
        }
      }
    };
    receivers.put(handler, receiver);
    ContextCompat.registerReceiver(context, receiver,
        new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED), ContextCompat.RECEIVER_EXPORTED);
    // Devices plugged in before the handler was attached are reported at once.
    for (UsbDevice device : handler.monitor.usbManager.getDeviceList().values()) {
      handler.onDeviceAttached(device);
    }
  }

  public static synchronized void unregister(Context context, UsbDeviceHandler handler) {
    // Unregistering a handler that is not registered, or unregistering it twice, does nothing.
    BroadcastReceiver receiver = receivers.remove(handler);
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
  }

  public static void requestPermission(Context context, UsbDevice device, PermissionCallback callback) {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent intent) {
        UsbDevice answered = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // An answer about another device is skipped and the receiver stays registered; an answer
        // with no device extra is taken as this device's.
        if (answered != null && !answered.equals(device)) {
          return;
        }
        // The receiver is removed before the callback runs, so each request gets one answer.
        context.unregisterReceiver(this);
        // A missing granted extra counts as denied.
        callback.onPermissionResult(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
      }
    };
    ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_USB_PERMISSION),
        ContextCompat.RECEIVER_NOT_EXPORTED);
    // setPackage sends the broadcast only to this app, which matches the receiver registered as
    // not exported.
    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
    // FLAG_MUTABLE lets the system add the device and granted extras to the intent it sends back.
    PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
    callback.handler.monitor.usbManager.requestPermission(device, pending);
  }
}
