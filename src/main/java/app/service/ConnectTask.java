/*
 * Runs as a FailableTask that, while holding the manager's lock, records a second completion
 * source as pending, attaches a completion listener to its task, counts the connection and then
 * hands the bind task to the manager. An exception thrown in doWork goes to the first completion
 * source through FailableTask.run.
 */
package app.service;

import callbacks.ActionCallback;
import tasks.Executor;
import tasks.OnCompleteTask;
import tasks.Task2;
import tasks.TaskCompletionSource;
import tasks.Tasks;

/**
 * Registers a completion source with the manager and then starts the bind task.
 */
public final class ConnectTask extends FailableTask {

  public final ServiceConnectionManager manager;
  public final FailableTask bindTask;
  public final TaskCompletionSource completer2;

  public ConnectTask(
      ServiceConnectionManager manager,
      TaskCompletionSource completer,
      TaskCompletionSource completer2,
      FailableTask bindTask) {
    super(completer);
    this.completer2 = completer2;
    this.bindTask = bindTask;
    this.manager = manager;
  }

  @Override public final void doWork() {
    ServiceConnectionManager manager = this.manager;
    Object lock = manager.lock;
    FailableTask bindTask = this.bindTask;
    synchronized (lock) {
      TaskCompletionSource completer2 = this.completer2;
      manager.pendingCompletions.add(completer2);
      Task2 task = completer2.task;
      // The listener runs on the direct executor; flushIfComplete delivers it at once if the task
      // has already finished.
      ActionCallback callback = new ActionCallback(23, manager, false, completer2);
      Executor executor = Tasks.DIRECT_EXECUTOR;
      OnCompleteTask listener = new OnCompleteTask(executor, callback);
      task.listenerQueue.add(listener);
      task.flushIfComplete();
      // getAndIncrement returns the old count, so the first connection sees 0 and only later ones
      // log.
      if (manager.connectionCount.getAndIncrement() > 0) {
        manager.logger.log("Already connected to the service.");
      }
      ServiceConnectionManager.start(manager, bindTask);
    }
  }
}
