/*
 * Handles USB attach events for one UsbDeviceMonitor. Each attached device is wrapped as a
 * UsbYubiKeyDevice, recorded in devices and passed to callback. When settings.enabled is set and
 * the device lacks permission, a request is made instead, and delivery then happens through
 * PermissionCallback if the user grants access.
 */
package app.usb;

import android.hardware.usb.UsbDevice;

import java.util.HashMap;

import com.yubico.yubikit.android.transport.usb.UsbYubiKeyDevice;
import com.yubico.yubikit.core.util.Callback;

import app.util.dispatch.Dispatch;

public final class UsbDeviceHandler {
  public final HashMap devices;
  public final UsbConfig settings;
  public final Callback callback;
  public final UsbDeviceMonitor monitor;

  /**
   * @param monitor  enclosing UsbDeviceMonitor
   * @param settings configuration deciding whether permission is requested
   * @param callback callback to be called when a new device is obtained; see also {@link
   *                 UsbDeviceMonitor#attachHandler}
   */
  public UsbDeviceHandler(UsbDeviceMonitor monitor, UsbConfig settings, Callback callback) {
    this.monitor = monitor;
    this.devices = new HashMap();
    this.settings = settings;
    this.callback = callback;
  }

  public final void onDeviceAttached(UsbDevice device) {
    UsbYubiKeyDevice usbKey = null;
    try {
      // The constructor throws IllegalArgumentException for devices it does not recognize as a
      // YubiKey; the catch logs their vendor and product ids and drops them.
      var key = new UsbYubiKeyDevice(this.monitor.usbManager, device);
      this.devices.put(device, key);
      usbKey = key;

      // With requests disabled, the device is delivered even without permission.
      if (this.settings.enabled) {
        if (!usbKey.hasPermission()) {
          UsbDeviceMonitor.logger.debug("request permission");
          var permissions = new PermissionCallback(this, usbKey);
          UsbEvents.requestPermission(this.monitor.context, device, permissions);

          // Returning skips the immediate callback, so the device is delivered at most once, after
          // a grant.
          return;
        }
      }

      this.callback.invoke(usbKey);
    }
    catch (IllegalArgumentException e) {
      Dispatch.invokeDouble(4, UsbDeviceMonitor.logger,
          "Attached usbDevice(vid={},pid={}) is not recognized as a valid YubiKey",
          device.getVendorId(), device.getProductId());

      return;
    }
  }
}
