/*
 * Defers one of two RouteSerializerKt calls on a stored ServiceConnectionManager until invoke. Id
 * 0 selects e and any other id selects b, and the result is recomputed on every call.
 */
package androidx.navigation.serialization;

import function.ComposableAction;
import serializer.ServiceConnectionManager;

public final class a_2 implements ComposableAction {
    @Override
    public final Object invoke() {
        return switch (id) {
            case 0 ->
                RouteSerializerKt.e(serializer);
            default ->
                RouteSerializerKt.b(serializer);
        };
    }

    public a_2(ServiceConnectionManager serializer, int id) {
        this.id = id;
        this.serializer = serializer;
    }

    public final int id;
    public final ServiceConnectionManager serializer;
}
