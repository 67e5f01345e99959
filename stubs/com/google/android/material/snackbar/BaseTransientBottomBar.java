package com.google.android.material.snackbar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for Material's BaseTransientBottomBar: onViewHidden(event) takes the bar's view off
 * its parent and keeps the dismiss event.
 */
public class BaseTransientBottomBar {
    public final View view;
    public int dismissEvent = -1;

    public BaseTransientBottomBar(View view) {
        this.view = view;
    }

    public void onViewHidden(int event) {
        dismissEvent = event;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
