package com.google.android.material.textfield;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import unnamed.SpinnerItemClickListener;

/**
 * Stand-in for Material's MaterialAutoCompleteTextView, in its package: a text field whose items
 * are picked from its drop-down (modalListPopup), which hands clicks to SpinnerItemClickListener.
 */
public class MaterialAutoCompleteTextView extends AutoCompleteTextView {
    public final ListPopupWindow modalListPopup;

    public MaterialAutoCompleteTextView(Context context) {
        super(context);
        modalListPopup = new ListPopupWindow(context);
        modalListPopup.setAnchorView(this);
        modalListPopup.setOnItemClickListener(new SpinnerItemClickListener(this));
    }

    @Override
    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        modalListPopup.setAdapter(getAdapter());
    }

    /** Shows the picked item as the field's text without filtering again. */
    public static void updateSelection(MaterialAutoCompleteTextView spinner, Object selectedItem) {
        spinner.setText(spinner.convertSelectionToString(selectedItem), false);
    }
}
