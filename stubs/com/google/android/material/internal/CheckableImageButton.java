package com.google.android.material.internal;

import android.content.Context;
import android.widget.Checkable;
import android.widget.ImageButton;

import unnamed.CheckableButtonAccessibilityDelegate;

/**
 * Stands in for Material's CheckableImageButton: a checkable image button (checkable: whether it can
 * be checked) that tells accessibility its state through CheckableButtonAccessibilityDelegate.
 */
public class CheckableImageButton extends ImageButton implements Checkable {
    public boolean checkable = true;
    public boolean checked;

    public CheckableImageButton(Context context) {
        super(context);
        setAccessibilityDelegate(new CheckableButtonAccessibilityDelegate(this).bridge);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
