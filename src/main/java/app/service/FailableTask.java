package app.service;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runnable whose work may throw; a failure is reported to the completion source, if any.
 */
public abstract class FailableTask implements Runnable {

  /**
   * Null when built with the no-argument constructor; failures are then dropped without being
   * reported.
   */
  public final TaskCompletionSource completer;

  public FailableTask() {
    this.completer = null;
  }

  public FailableTask(TaskCompletionSource completer) {
    this.completer = completer;
  }

  public abstract void doWork();

  public void reportError(Exception e) {
    if (completer != null) {
      completer.setException(e);
    }
  }

  /**
   * Final so every subclass goes through the catch; only Exception is caught, so an Error still
   * propagates.
   */
  @Override public final void run() {
    try {
      doWork();
    } catch (Exception e) {
      reportError(e);
    }
  }
}
