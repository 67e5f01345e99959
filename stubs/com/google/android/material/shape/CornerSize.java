package com.google.android.material.shape;

import android.graphics.RectF;

/** Stand-in for Material's CornerSize, in its package: a size for the given bounds. */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}
