package com.telvovia.stbemu.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telvovia.comet.emu.pro.R;

/** Shown once, on the first start: where to set the portal. OK closes it. */
public class FirstStartDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.first_start_title);
        setContentView(R.layout.activity_first_start_dialog);
        findViewById(R.id.first_start_ok).setOnClickListener(v -> finish());
    }
}
