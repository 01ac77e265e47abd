/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package app.ui;

public final class ConstantsHolder {
   private ConstantsHolder() {
   }

   public ConstantsHolder(int unused) {
      this();
   }
}
