/*
 * Thin static wrappers around platform text and activity APIs: one builds a grapheme-cluster
 * segment finder from text and a paint, one casts an untyped object to SegmentFinder, and one sets
 * the pending-intent background activity start mode on ActivityOptions.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class f {
   public static GraphemeClusterSegmentFinder k(CharSequence text, TextPaint paint) {
      return new GraphemeClusterSegmentFinder(text, paint);
   }

   public static SegmentFinder l(Object segmentFinder) {
      // Any object that is not a SegmentFinder raises ClassCastException here, and null passes
      // through unchanged.
      return (SegmentFinder)segmentFinder;
   }

   public static void r() {
   }

   public static void s(ActivityOptions options, int mode) {
      options.setPendingIntentBackgroundActivityStartMode(mode);
   }
}
