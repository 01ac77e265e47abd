/*
 * Builds one of two objects for a picker fragment, chosen by index. Index 0 gives a
 * SelectedMediaState made from the fragment's config, items and selection, plus callback refs
 * bound to its tileClick and selectionCountChanged. Any other index gives a
 * DialogBottomSheetCallback for the fragment.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import refs.BoundCallbackRef;

public final class PickerFactory implements Function0<Object> {
    public final int index;
    public final BottomSheetPickerFragment picker;

    public PickerFactory(BottomSheetPickerFragment picker, int index) {
        this.index = index;
        this.picker = picker;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // reads the static marker so the fragment class is initialized
                int n = BottomSheetPickerFragment.initMarker;
                BottomSheetPickerFragment target = picker;
                // The two refs differ only in the target method and their last argument, 1 for
                // tile clicks and 2 for count changes.
                return new SelectedMediaState(target.config, target.items, target.selection,
                        new BoundCallbackRef(1, target, BottomSheetPickerFragment.class, "tileClick",
                                "tileClick(Lcom/kroegerama/imgpicker/ClickedTile;)V", 0, 1),
                        new BoundCallbackRef(1, target, BottomSheetPickerFragment.class,
                                "selectionCountChanged", "selectionCountChanged(I)V", 0, 2));
            default:
                int n2 = BottomSheetPickerFragment.initMarker;
                return new DialogBottomSheetCallback(picker);
        }
    }
}
