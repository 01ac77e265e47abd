/*
 * The int constructor ignores its argument and only delegates to the private one.
 */
package app.stack;

public final class Constants {
  private Constants() {
  }

  public Constants(int i) {
    this();
  }
}
