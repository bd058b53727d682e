/*
 * Holds one arrow label's horizontal position and its paint.
 */
package com.quarilia.mit_atrade.commons;

import android.graphics.Paint;

public final class ScrollItem {
    int x;
    Paint paint;
}
