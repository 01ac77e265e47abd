/*
 * LinkedList that keeps each integer at most once: add converts any Number to its int value and
 * skips values already present, while the lookup and remove overrides answer false or -1 for
 * non-Integer arguments without searching.
 */
package app.ui;

import java.util.LinkedList;

public final class UniqueIntList extends LinkedList {
    @Override
    public final boolean add(Object element) {
        int value = ((Number) element).intValue();
        // Example: add(3L) stores Integer 3 and returns true, a later add(3) returns false, and
        // add(2.9) stores 2 because intValue truncates.
        return this.contains(value) ? false : super.add(Integer.valueOf(value));
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Integer)) {
            return false;
        } else {
            Integer value = (Integer) element;
            return super.contains(value);
        }
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Integer)) {
            return -1;
        } else {
            Integer value = (Integer) element;
            return super.indexOf(value);
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Integer)) {
            return -1;
        } else {
            Integer value = (Integer) element;
            return super.lastIndexOf(value);
        }
    }

    @Override
    public final boolean remove(Object element) {
        // Unlike contains and indexOf, null passes this check and is forwarded to
        // LinkedList.remove.
        if (element != null && !(element instanceof Integer)) {
            return false;
        } else {
            Integer value = (Integer) element;
            return super.remove(value);
        }
    }
}
