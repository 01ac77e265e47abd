/*
 * Queues an OTP result handler and submits a ConnectionTask for it on the key's executor at
 * construction. close enqueues UsbKey.poison behind it in the same queue.
 */
package app.usb;

import java.io.Closeable;
import java.util.concurrent.LinkedBlockingQueue;

import app.tasks.ConnectionTask;

import ixdador.prompt.OtpResultHandler;

public final class CachedOtpConnection implements Closeable {
  public final UsbKey key;
  public final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();

  public CachedOtpConnection(UsbKey key, OtpResultHandler connection) {
    this.key = key;
    UsbKey.logger.debug("Creating new CachedOtpConnection");


    // The handler is queued before the task is submitted, so the queue already holds it when the
    // task runs.
    this.queue.offer(connection);
    key.executor.submit(new ConnectionTask(6, this, connection));
  }

  @Override
  public void close() {
    this.queue.offer(UsbKey.poison);
  }
}
