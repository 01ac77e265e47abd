package app.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.x;
import io.reactivex.y_2;

import java.io.File;

import app.message.Message2;
import chatmodel.MessageUser;
import consumers.ConsumerWrapper;
import defaults.Equivalence;
import mainthread.MainSchedulers;
import reactive.CallableObservable;
import reactive.ObservableSchedule;
import scheduling.AppSchedulers;

/**
 * Share button handler; kind 0 shares a message image, other kinds share its URL.
 */
public final class ClickHandler implements View.OnClickListener {
   public final int kind;
   public final ShareOverlayView shareOverlay;
   public final Message2 message;

   public ClickHandler(ShareOverlayView shareOverlay, Message2 message, int kind) {
      this.kind = kind;
      this.shareOverlay = shareOverlay;
      this.message = message;
   }

   @Override
   public final void onClick(View view) {
      try {
         Equivalence.Config defaultOverLay;
         ObservableSchedule trackForegroundApp;
         x mainSchedulers;
         y_2 userButtonClick;
         MultiDispatcher finalizeButtonClick;
         switch(this.kind) {
         case 0:
            MessageUser code = this.message.user;
            String messageText = this.message.text;
            // Code "1" marks an image that must first be copied into a local JPEG; any other code
            // shares the text as a URI directly.
            if (code.code.equals("1")) {
               ((ProgressBar)this.shareOverlay.binding.progressBar).setVisibility(View.VISIBLE);
               ((rd.c_2)this.shareOverlay.emptyCallback).dispose();
               // Every share reuses one cache file name, so each new share replaces the last one.
               File tempFile = new File(this.shareOverlay.getContext().getExternalCacheDir() + File.separator + "tempFile.jpg");
               if (!tempFile.exists()) {
                  tempFile.createNewFile();
               }

               TaskCallable taskCallable = new TaskCallable(this.shareOverlay, messageText, tempFile, 0);
               defaultOverLay = Equivalence.DEFAULT_CONFIG;
               CallableObservable defaultJourneyConfig = new CallableObservable(taskCallable, 2);
               // The file work runs on the IO scheduler and the result comes back on the main
               // thread for UI updates.
               trackForegroundApp = defaultJourneyConfig.g(AppSchedulers.IO);
               mainSchedulers = MainSchedulers.main();
               userButtonClick = new ObservableSchedule(trackForegroundApp, mainSchedulers, 0);
               FileSaveCallback saveCallback = new FileSaveCallback(this.shareOverlay, 0);
               finalizeButtonClick = new MultiDispatcher(saveCallback, 0);
               androidx.navigation.f errorHandler = new androidx.navigation.f(25);
               // The subscription is kept so the next click can cancel it.
               this.shareOverlay.emptyCallback = userButtonClick.d(finalizeButtonClick, new MultiDispatcher(errorHandler, 1));
            } else {
               this.shareOverlay.shareImage(Uri.parse(messageText));
            }
            break;
         default:
            ((rd.c_2)this.shareOverlay.emptyCallback).dispose();
            String url = this.message.text;
            Uri uri = Uri.parse(url);
            ShareCallable shareCallable = new ShareCallable(0, this.shareOverlay, uri);
            defaultOverLay = Equivalence.DEFAULT_CONFIG;
            CallableObservable overlayButtonClick = new CallableObservable(shareCallable, 2);
            trackForegroundApp = overlayButtonClick.g(AppSchedulers.IO);
            mainSchedulers = MainSchedulers.main();
            userButtonClick = new ObservableSchedule(trackForegroundApp, mainSchedulers, 0);
            FileSaveCallback shareCallback = new FileSaveCallback(this.shareOverlay, 1);
            finalizeButtonClick = new MultiDispatcher(shareCallback, 2);
            androidx.navigation.f shareErrorHandler = new androidx.navigation.f(26);
            this.shareOverlay.emptyCallback = userButtonClick.d(finalizeButtonClick, new ConsumerWrapper(shareErrorHandler, 29));
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as a failed createNewFile escape unchanged rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from onClick without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
