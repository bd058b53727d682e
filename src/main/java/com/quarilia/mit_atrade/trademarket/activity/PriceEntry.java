/*
 * Holds one price option, made of its price, its code and a quantity. Entries sort in ascending
 * order of price.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.NonNull;

public final class PriceEntry implements Comparable {
    float price;
    String code;
    float quantity;

    @Override
    public final int compareTo(@NonNull Object other) {
        PriceEntry entry = (PriceEntry)other;
        // The sign of the difference decides the order, so equal prices compare as 0.
        return Float.compare(this.price - entry.price, 0.0F);
    }
}
