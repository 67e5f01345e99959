package com.telvovia.stbemu.prefs.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovia.comet.emu.pro.R;

import java.util.Calendar;

import unnamed.FragmentAboutBinding;

public class AboutFragment extends PreferenceFragment {
    public FragmentAboutBinding binding;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAboutBinding.inflate(inflater, container, false);

        binding.copyrightText.setText(getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)));
        // The version text is read back and set unchanged, so it keeps whatever the layout gave
        // it.
        String version = binding.versionText.getText().toString();
        binding.versionText.setText(version);

        return binding.mRoot;
    }
}
