/*
 * Yubico Callback that casts its argument to Result, which throws for other types, and reads
 * UsbKey's logger.
 */
package app.usb;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;

import org.slf4j.Logger;

public final class ResponseHandler implements Callback {
  @Override
  public final void invoke(Object response) {
    var state = ((Result) response);
    Logger logger = UsbKey.logger;
  }
}
