/*
 * Keeps at most one active UsbDeviceHandler for a context. attachHandler detaches any previous
 * handler, then creates and registers a new one for USB events, while detachHandler unregisters
 * and clears it. Both are synchronized on the monitor, which PermissionCallback also locks when it
 * checks the active handler. Loading the class registers smart card, FIDO and OTP connection
 * handlers with the Yubico ConnectionManager and creates the logger.
 */
package app.usb;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.yubico.yubikit.android.transport.usb.connection.ConnectionManager;
import com.yubico.yubikit.android.transport.usb.connection.FidoConnectionHandler;
import com.yubico.yubikit.android.transport.usb.connection.OtpConnectionHandler;
import com.yubico.yubikit.android.transport.usb.connection.SmartCardConnectionHandler;
import com.yubico.yubikit.core.fido.FidoConnection;
import com.yubico.yubikit.core.otp.OtpConnection;
import com.yubico.yubikit.core.smartcard.SmartCardConnection;
import com.yubico.yubikit.core.util.Callback;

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
    // The UsbManager from the "usb" service is what UsbDeviceHandler uses to wrap attached
    // devices.
    Object service = context.getSystemService("usb");
    this.usbManager = ((UsbManager) service);
  }

  /**
   * Null while no handler is attached; replaced on each attachHandler call.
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
    // The old handler is unregistered before the new one is registered; the nested lock is
    // reentrant, so this call does not block.
    this.detachHandler();
    var handler = new UsbDeviceHandler(this, settings, callback);
    this.handler = handler;
    UsbEvents.register(this.context, handler);
  }

  static {
    ConnectionManager.registerConnectionHandler(SmartCardConnection.class, new SmartCardConnectionHandler());
    ConnectionManager.registerConnectionHandler(FidoConnection.class, new FidoConnectionHandler());
    ConnectionManager.registerConnectionHandler(OtpConnection.class, new OtpConnectionHandler());
    logger = LoggerFactory.getLogger(UsbDeviceMonitor.class);
  }
}
