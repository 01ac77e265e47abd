/*
 * Runs one of five tasks on the held object when called, chosen by the index given at
 * construction. Indexes 0 and 1 wrap a WebView boundary object through a static factory. Index 2
 * reports whether any identity has expired, and 3 checks for and clears a crash marker file. Any
 * other index fetches remote settings over HTTP. The index must be paired with an object of the
 * type that case casts to, or call throws ClassCastException.
 */
package androidx.webkit.internal;

import android.util.Log;

import com.zenretro.api.data.Identity;

import callback.ActionCallback;

import app.identity.repository.IdentityRepository;
import process.ProcessFilter;
import util.RelativeDateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import crash.CrashHandler;
import crash.ReportHolder;

import threads.MethodReference;
import threads.ThreadChecker;
import threads.ThreadPredicates;
import threads.Threads;

import settings.MessageUser;

import storage.FileStore;

import request.QueryParams;
import request.SettingsRequest;

import http.HttpRequest;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONObject;

public final class b_2 implements Callable {
    /**
     * Selects the case in call; negative values and values above 3 fall to the default settings
     * request.
     */
    public final int d;
    public final Object e;

    public b_2(Object obj, int i) {
        this.d = i;
        this.e = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.d) {
            case 0:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) this.e);
            case 1:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) this.e);
            case 2: {
                // Ищет первую идентичность с истёкшим сроком действия
                Iterator it = ((Iterable) ((IdentityRepository) this.e).identities).iterator();
                Object expired = null;
                while (it.hasNext()) {
                    Object next = it.next();
                    Identity identity = (Identity) next;
                    String dateExpire = identity != null ? identity.getDateExpire() : null;
                    // Each date is compared with the time at that iteration, and the loop stops at
                    // the first one before now, so later entries are not read.
                    if (RelativeDateUtils.parseDate(dateExpire).before(new Date())) {
                        expired = next;
                        break;
                    }
                }
                // Gives false for an empty repository or when no date lies in the past, and true
                // once one does.
                return expired != null;
            }
            case 3: {
                CrashHandler controller = ((ReportHolder) this.e).controller;
                // These getClass calls only force a NullPointerException when the reference is
                // null.
                controller.getClass();
                Threads.checkThread();
                ActionCallback marker = controller.marker;
                FileStore fileStore = (FileStore) marker.payload;
                String str = (String) marker.fileName;
                fileStore.getClass();
                // The marker is looked up as a file named marker.fileName under the store's root
                // directory.
                if (new File(fileStore.root, str).exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                    }
                    FileStore fileStore2 = (FileStore) marker.payload;
                    fileStore2.getClass();
                    // Once the marker is deleted, the next call finds none and takes the else
                    // branch.
                    new File(fileStore2.root, str).delete();
                } else {
                    String currentId = controller.getCurrentId();
                    // Without a marker, the result is true only for a non-null current id that the
                    // process filter accepts.
                    return Boolean.valueOf(currentId != null && ((ProcessFilter) controller.filter).matches(currentId));
                }
                // Reached only when a marker was found, so a found marker yields TRUE.
                return Boolean.TRUE;
            }
            default: {
                ActionCallback holder = (ActionCallback) this.e;
                SettingsRequest request = (SettingsRequest) holder.payload;
                MessageUser settings = request.provider;
                QueryParams params = request.params;
                settings.getClass();
                Threads.checker.getClass();
                // Checks the calling thread against the blocking-thread predicate before any
                // network work starts.
                ThreadChecker.check(new MethodReference(0, Threads.checker, ThreadChecker.class, "isBlockingThread", "isBlockingThread()Z", 0, 1), ThreadPredicates.BLOCKING);
                JSONObject jSONObject = null;
                try {
                    HashMap buildQuery = MessageUser.buildQuery(params);
                    HttpRequest buildHttpRequest = new HttpRequest(settings.url, buildQuery);
                    buildHttpRequest.setHeader("User-Agent", "Crashlytics Android SDK/19.4.4");
                    buildHttpRequest.setHeader("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
                    MessageUser.applyParams(buildHttpRequest, params);
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    String str2 = "Settings query params were: " + buildQuery;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", str2, null);
                    }
                    return settings.fetch(buildHttpRequest.build());
                } catch (IOException e2) {
                    // Only IOException is caught here: it is logged and null is returned, while
                    // other exceptions leave call.
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e2);
                    return jSONObject;
                }
            }
        }
    }
}
