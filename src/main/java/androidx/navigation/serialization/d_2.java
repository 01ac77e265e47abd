/*
 * Captures four values at construction and receives a fifth at invoke time. It feeds either
 * RouteSerializerKt.c for navigation argument building or OTPElementUIKt.a for a text field
 * change. Each constructor fixes the id, so the constructor used decides which body runs.
 */
package androidx.navigation.serialization;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.navigation.NavArgumentBuilder;

import com.stripe.android.uicore.elements.OTPElement;
import com.stripe.android.uicore.elements.OTPElementUIKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import serializer.ServiceConnectionManager;

public final class d_2 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The fields change meaning with the id: for id 1 source is an OTPElement and extra a
        // FocusManager, and for id 0 source is a ServiceConnectionManager and extra a Map. The two
        // targets also take their arguments in different orders.
        return switch (id) {
            case 1 ->
                OTPElementUIKt.a(label, (OTPElement) source, index, (FocusManager) extra, (TextFieldValue) value);
            default ->
                RouteSerializerKt.c((ServiceConnectionManager) source, index, (Map) extra, label, (NavArgumentBuilder) value);
        };
    }

    public d_2(ServiceConnectionManager source, int index, Map extra, String label) {
        this.id = 0;
        this.source = source;
        this.index = index;
        this.extra = extra;
        this.label = label;
    }

    /**
     * This overload takes a String first, which sets it apart from the other constructor. It fixes
     * id to 1, so the OTP branch runs.
     */
    public d_2(String label, OTPElement source, int index, FocusManager extra) {
        this.id = 1;
        this.label = label;
        this.source = source;
        this.index = index;
        this.extra = extra;
    }

    public final int id;
    public final Object source;
    public final int index;
    public final Object extra;
    public final String label;
}
