/*
 * Adapts a Kotlin no-argument function to the MessageListener callback, so accepting runs the
 * stored function once.
 */
package app.sip;

import kotlin.jvm.functions.Function0;
import app.contacts.MessageListener;

public final class ActionRunnable implements MessageListener {
   public final int kind;
   public final Function0 action;

   public ActionRunnable(Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onAccept() {
      // Every kind, including values outside 0 to 4, reaches the same action.invoke() call, so
      // kind does not change what onAccept does.
      switch(this.kind) {
      case 0:
         this.action.invoke();
         return;
      case 1:
         this.action.invoke();
         return;
      case 2:
         this.action.invoke();
         return;
      case 3:
         this.action.invoke();
         return;
      case 4:
         this.action.invoke();
         return;
      default:
         this.action.invoke();
      }
   }

   /**
    * This overload fixes kind at 0.
    */
   public ActionRunnable(Function0 action, BaseActivity activity) {
      this.kind = 0;
      this.action = action;
   }
}
