package app.usb;

import android.content.Context;
import android.hardware.usb.UsbManager;

import app.callback.Callback;
import app.codec.AdapterRegistry;
import app.codec.NfcKeyType;
import app.codec.NfcKeyTypeAdapter;
import app.codec.OtpKeyType;
import app.codec.OtpKeyTypeAdapter;
import app.codec.UsbKeyType;
import app.codec.UsbKeyTypeAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class which monitors USB events to identify attachment of YubiKeys
 */
public final class UsbDeviceMonitor {
  public static final Logger logger;
  public final Context context;

  public UsbDeviceMonitor(Context context) {
    this.context = context;
    // "usb" is the USB system service name, which the cast relies on.
    Object service = context.getSystemService("usb");
    this.usbManager = ((UsbManager) service);
  }

  /**
   * At most one handler is active; it is read and replaced under this monitor's lock.
   */
  public UsbDeviceHandler handler = null;

  public final UsbManager usbManager;

  public final synchronized void detachHandler() {
    if (this.handler != null) {
      UsbEvents.unregister(this.context, this.handler);
      this.handler = null;
    }
  }

  public final synchronized void attachHandler(UsbConfig settings, Callback callback) {
    // Unregisters any previous handler first, so only one receives events.
    this.detachHandler();
    var handler = new UsbDeviceHandler(this, settings, callback);
    // Assigned before registering, so a permission result compared against it sees the new
    // handler.
    this.handler = handler;
    UsbEvents.register(this.context, handler);
  }

  static {
    // Adapters are registered once, at class initialization, before any monitor exists.
    AdapterRegistry.register(UsbKeyType.class, new UsbKeyTypeAdapter());
    AdapterRegistry.register(NfcKeyType.class, new NfcKeyTypeAdapter());
    AdapterRegistry.register(OtpKeyType.class, new OtpKeyTypeAdapter());
    logger = LoggerFactory.getLogger(UsbDeviceMonitor.class);
  }
}
