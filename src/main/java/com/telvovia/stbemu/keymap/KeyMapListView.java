/*
 * A vertical list that sets up its own linear layout manager and key map adapter when constructed,
 * and hands that adapter back already typed.
 */
package com.telvovia.stbemu.keymap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.KeyMapAdapter;

public class KeyMapListView extends RecyclerView {

    public KeyMapListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        this.setAdapter(new KeyMapAdapter());
    }

    @Override
    public KeyMapAdapter getAdapter() {
        // The cast holds as long as no other adapter type is set on this view.
        return (KeyMapAdapter) super.getAdapter();
    }
}
