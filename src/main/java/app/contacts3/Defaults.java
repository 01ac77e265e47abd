/*
 * Holds a static, mutable defaultText shared by callers, plus a singleton instance.
 */
package app.contacts3;

public final class Defaults {
  public static String defaultText = "";
  public static final Defaults instance = new Defaults();

  private Defaults() {
  }
}
