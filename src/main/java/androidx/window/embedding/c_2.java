/*
 * Tests a Pair by delegating to a static EmbeddingAdapter method with the held adapter and set.
 * Index 0 uses a, and every other index uses d. Passing a non-Pair throws ClassCastException.
 */
package androidx.window.embedding;

import android.util.Pair;

import java.util.Set;
import java.util.function.Predicate;

public final class c_2 implements Predicate {
    public final int a;
    public final EmbeddingAdapter b;
    public final Set c;

    public c_2(EmbeddingAdapter embeddingAdapter, Set set, int i) {
        this.a = i;
        this.b = embeddingAdapter;
        this.c = set;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.a) {
            case 0:
                return EmbeddingAdapter.a(this.b, this.c, (Pair) obj);
            default:
                return EmbeddingAdapter.d(this.b, this.c, (Pair) obj);
        }
    }
}
