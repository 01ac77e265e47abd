package app.contacts;

/**
 * Answer of a MessageDialog: its OK button calls onAccept, its cancel button onDecline. A listener
 * that only acts on OK (app.sip.ActionRunnable) leaves onDecline empty.
 */
public interface MessageListener {
  /**
   * This is the only abstract method, so a lambda can implement the interface.
   */
  void onAccept();

  default void onDecline() {
  }
}
