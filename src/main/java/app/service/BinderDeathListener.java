/*
 * Acts as the death recipient for the manager's service binder. When binderDied runs, it logs the
 * death, then fails every queued FailableTask and every pending completion source with a
 * RemoteException naming the service. It then empties both collections.
 */
package app.service;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Fails all pending tasks and completion sources of the manager when the service binder dies.
 */
public final class BinderDeathListener implements IBinder.DeathRecipient {

  public final ServiceConnectionManager manager;

  public BinderDeathListener(ServiceConnectionManager manager) {
    this.manager = manager;
  }

  @Override public final void binderDied() {
    Logger2 logger = manager.logger;
    logger.log("reportBinderDeath");
    Object binder = manager.binderRef.get();
    if (binder != null) {
      throw new ClassCastException();
    }
    String serviceName = manager.serviceName;
    logger.log("%s : Binder has died.", serviceName);
    // Each task gets its own exception through reportError, which reaches the task's completion
    // source if it has one. The list is cleared after the loop, not during it, as removing from an
    // ArrayList while iterating it with for-each would throw.
    ArrayList<FailableTask> tasks = manager.pendingTasks;
    for (FailableTask task : tasks) {
      RemoteException e = new RemoteException(serviceName + " : Binder has died.");
      task.reportError(e);
    }
    tasks.clear();
    Object lock = manager.lock;
    // Completion sources are failed and cleared under the manager's lock, the same lock
    // ConnectTask holds when it adds to this set.
    synchronized (lock) {
      HashSet<TaskCompletionSource> completions = manager.pendingCompletions;
      for (TaskCompletionSource completer : completions) {
        RemoteException e = new RemoteException(serviceName + " : Binder has died.");
        completer.setException(e);
      }
      completions.clear();
    }
  }
}
