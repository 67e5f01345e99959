package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for ExoPlayer's SubtitleView (no decoder here, so it shows no cues). */
public class SubtitleView extends FrameLayout {
    public SubtitleView(Context context) {
        super(context);
    }
}
