/*
 * Contract for wireframe data: root view classes to look for, plus per-view data and framework
 * info handed to a Function1 callback.
 */
package com.cyvazo.sdk.wireframe.bridge;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface BridgeInterface {

    List<Class<? extends View>> obtainWireframeRootClasses();

    void obtainWireframeData(View parentView, Function1 onDataReady);

    void obtainFrameworkInfo(Function1 onDataReady);
}
