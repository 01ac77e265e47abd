/*
 * Orders CardBrand values by comparing their renderingOrder fields through
 * IntCompareHelper.compareValues; any other argument type throws ClassCastException.
 */
package com.stripe.android.model;

import java.util.Comparator;

import comparison.IntCompareHelper;

public final class CardBrand$special$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return IntCompareHelper.compareValues(((CardBrand) a).renderingOrder, ((CardBrand) b).renderingOrder);
    }
}
