/*
 * Shows a splash screen through data binding. onCreateView inflates the binding and attaches a new
 * view model. The lifecycle methods and setMessage then write the view model's loading and message
 * fields and notify the binding by property id, so the layout refreshes. Every method after
 * onCreateView reads binding, so each relies on onCreateView having run first.
 */
package com.telvovia.stbemu.gui.splashscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import unnamed.FragmentSplashScreenBinding;
import unnamed.BaseFragment;
import unnamed.SplashScreenViewModel;

public class SplashScreenFragment extends BaseFragment {
    public FragmentSplashScreenBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSplashScreenBinding.inflate(inflater, container, false);
        binding.setViewModel(new SplashScreenViewModel());
        return binding.mRoot;
    }

    @Override
    public void onDestroyView() {
        // The flag is set in every lifecycle override in this class, and none of them calls the
        // superclass method.
        called = true;
        // release the binding's field listeners
        for (ViewDataBinding.WeakListener listener : binding.mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    @Override
    public void onResume() {
        called = true;
        SplashScreenViewModel viewModel = binding.viewModel;
        // loading is raised here and lowered in onPause, so it is true only while the fragment is
        // resumed.
        viewModel.loading = true;
        viewModel.notifyPropertyChanged(FragmentSplashScreenBinding.LOADING);
    }

    @Override
    public void onPause() {
        called = true;
        SplashScreenViewModel viewModel = binding.viewModel;
        viewModel.loading = false;
        viewModel.notifyPropertyChanged(FragmentSplashScreenBinding.LOADING);
    }

    @Override
    public void setMessage(String message) {
        SplashScreenViewModel viewModel = binding.viewModel;
        viewModel.message = message;
        // Notifying only MESSAGE makes the binding re-read just that property and leave loading as
        // it is.
        viewModel.notifyPropertyChanged(FragmentSplashScreenBinding.MESSAGE);
    }
}
