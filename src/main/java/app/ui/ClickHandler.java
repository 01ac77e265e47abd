/*
 * Handles taps on a ShareOverlayView for one message. Kind 0 shares an image: for user code "1" it
 * makes the overlay's ProgressBar visible, decodes the image into a cached JPEG through
 * TaskCallable on the io scheduler and handles the result on the main thread; otherwise it passes
 * the text, parsed as a URI, straight to shareImage. Other kinds run ShareCallable on the message
 * URL the same way. Both background paths dispose the overlay's previous subscription and store
 * the new Disposable as its callback.
 */
package app.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

import app.message.Message;
import users.MessageUser;
import app.rx.AppSchedulers;

public final class ClickHandler implements View.OnClickListener {
   public final int kind;
   public final ShareOverlayView shareOverlay;
   public final Message message;

   public ClickHandler(ShareOverlayView shareOverlay, Message message, int kind) {
      this.kind = kind;
      this.shareOverlay = shareOverlay;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      try {
         Single trackForegroundApp;
         Scheduler mainSchedulers;
         Single userButtonClick;
         MultiDispatcher finalizeButtonClick;
         switch(this.kind) {
         case 0:
            MessageUser code = this.message.getUser();
            String messageText = this.message.getText();
            // Only a user code equal to "1" takes the background decode path; every other code
            // shares the text URI directly.
            if (code.getCode().equals("1")) {
               ((ProgressBar)this.shareOverlay.getBinding().stickyIndex).setVisibility(View.VISIBLE);
               ((Disposable)this.shareOverlay.getCallback()).dispose();
               // Every share reuses the same tempFile.jpg in the external cache directory;
               // createNewFile can throw IOException, which reaches the catch below.
               File tempFile = new File(this.shareOverlay.getContext().getExternalCacheDir() + File.separator + "tempFile.jpg");
               if (!tempFile.exists()) {
                  tempFile.createNewFile();
               }

               TaskCallable taskCallable = new TaskCallable(this.shareOverlay, messageText, tempFile, 0);
               Single defaultJourneyConfig = Single.fromCallable(taskCallable);
               // subscribeOn runs the decode and file write off the main thread, and observeOn
               // brings the success and error callbacks back to it for view updates.
               trackForegroundApp = defaultJourneyConfig.subscribeOn(AppSchedulers.io);
               mainSchedulers = AndroidSchedulers.mainThread();
               userButtonClick = trackForegroundApp.observeOn(mainSchedulers);
               FileSaveCallback saveCallback = new FileSaveCallback(this.shareOverlay, 0);
               finalizeButtonClick = new MultiDispatcher(saveCallback, 0);
               androidx.navigation.f errorHandler = new androidx.navigation.f(25);
               // Storing the Disposable lets the next click dispose this subscription before
               // starting another.
               this.shareOverlay.setCallback(userButtonClick.subscribe(finalizeButtonClick, new MultiDispatcher(errorHandler, 1)));
            } else {
               this.shareOverlay.shareImage(Uri.parse(messageText));
            }
            break;
         default:
            ((Disposable)this.shareOverlay.getCallback()).dispose();
            String url = this.message.getText();
            Uri uri = Uri.parse(url);
            ShareCallable shareCallable = new ShareCallable(0, this.shareOverlay, uri);
            Single overlayButtonClick = Single.fromCallable(shareCallable);
            trackForegroundApp = overlayButtonClick.subscribeOn(AppSchedulers.io);
            mainSchedulers = AndroidSchedulers.mainThread();
            userButtonClick = trackForegroundApp.observeOn(mainSchedulers);
            FileSaveCallback shareCallback = new FileSaveCallback(this.shareOverlay, 1);
            finalizeButtonClick = new MultiDispatcher(shareCallback, 2);
            androidx.navigation.f shareErrorHandler = new androidx.navigation.f(26);
            this.shareOverlay.setCallback(userButtonClick.subscribe(finalizeButtonClick, new RxCallbackAdapter(shareErrorHandler, 29)));
         }
      } catch (Throwable thrown) {
         // sneakyThrow throws the original Throwable itself and never returns, so this throw
         // statement only ends the path.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from onClick without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
