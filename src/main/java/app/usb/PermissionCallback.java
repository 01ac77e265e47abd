/*
 * Receives the user's answer to a USB permission request for one YubiKey device. When access is
 * granted, it passes the device to the handler's callback, but only if that handler is still the
 * monitor's active one. A denial does nothing.
 */
package app.usb;

import app.util.dispatch.Dispatch;

import com.yubico.yubikit.android.transport.usb.UsbYubiKeyDevice;

public final class PermissionCallback {
  public final UsbDeviceHandler handler;
  public final UsbYubiKeyDevice key;

  public PermissionCallback(UsbDeviceHandler handler, UsbYubiKeyDevice key) {
    this.handler = handler;
    this.key = key;
  }

  public final void onPermissionResult(boolean granted) {

    UsbDeviceHandler handler = this.handler;
    UsbYubiKeyDevice key = this.key;

    Dispatch.invokeSingle(4, UsbDeviceMonitor.logger, "permission result {}", granted);

    if (granted == true) {
      Object lock = handler.monitor;
      // Locking the monitor matches its synchronized attach and detach methods, so the check and
      // the callback cannot interleave with a handler swap.
      synchronized(lock) {
        // Only deliver the device if this handler is still the active one.
        if (handler.monitor.handler == handler) {
          handler.callback.invoke(key);
        }
      }
    }
  }
}
