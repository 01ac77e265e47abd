package app.usb;

/**
 * Settings read by the handler on each device attachment.
 */
public class UsbConfig {
  /**
   * Whether permission is requested from the user when an attached device lacks it.
   */
  public boolean enabled = true;

}
