package app.usb;

import app.callback.Callback;
import app.callback.Response;

import org.slf4j.Logger;

public final class ResponseHandler implements Callback {
  @Override
  public final void invoke(Object response) {
    // The argument must be a Response; anything else throws ClassCastException.
    var state = ((Response) response);
    Logger logger = UsbKey.logger;
  }
}
