/*
 * Starts its own thread on construction, which waits up to timeoutMillis for finishedLatch to be
 * counted down. If the wait times out or is interrupted, it calls zza on the client, if that
 * client is still reachable, and sets clientNotified.
 */
package ads.watchdog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdWatchdog extends Thread {
   public final CountDownLatch finishedLatch;
   public boolean clientNotified;
   public final long timeoutMillis;
   /**
    * Weak, so the watchdog never keeps the client alive; a client already collected gets no call.
    */
   public final WeakReference clientRef;

   public AdIdWatchdog(AdvertisingIdClient advertisingIdClient, long millis) {
      this.clientRef = new WeakReference(advertisingIdClient);
      this.timeoutMillis = millis;
      this.finishedLatch = new CountDownLatch(1);
      this.clientNotified = false;
      // Called last so the new thread sees every field already assigned.
      this.start();
   }

   public final void run() {
      WeakReference weakReference = this.clientRef;

      try {
         // Notify the client if the latch was not released before the timeout
         if (!this.finishedLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
            AdvertisingIdClient advertisingIdClient = (AdvertisingIdClient)weakReference.get();
            if (advertisingIdClient != null) {
               advertisingIdClient.zza();
               this.clientNotified = true;
            }
         }
      } catch (InterruptedException interrupted) {
         // Interruption is handled like a timeout.
         AdvertisingIdClient advertisingIdClient = (AdvertisingIdClient)weakReference.get();
         if (advertisingIdClient != null) {
            advertisingIdClient.zza();
            this.clientNotified = true;
         }
      }

   }
}
