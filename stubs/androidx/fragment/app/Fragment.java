/*
 * The package-private perform methods run the overridable callbacks. Most of them clear called
 * first and check it afterwards, and performResume and performPause keep resumed in step.
 * performDestroy runs onDestroyView when a view exists and removes that view from its parent, then
 * runs onDestroy and onDetach, and finally clears mActivity.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment: a part of an activity's screen with its own view and
 * lifecycle, driven by the activity's FragmentManager. The lifecycle callbacks must call super,
 * which sets {@code called} (AndroidX's mCalled), or SuperNotCalledException is thrown.
 * Fields mActivity, mView, mParentFragment and n() (getActivity) keep the names the files use.
 */
public class Fragment {

    public boolean called;

    public Activity mActivity;
    public View mView;
    public Fragment mParentFragment;
    FragmentManager manager;
    ViewGroup container;
    int id;
    int containerId;
    String tag;
    Bundle arguments;
    boolean hidden;
    boolean resumed;

    public Fragment() {
    }

    public void onAttach(Context context) {
        called = true;
        if (mActivity == null && context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        mView = view;
    }

    public void onStart() {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onPause() {
        called = true;
    }

    public void onStop() {
        called = true;
    }

    public void onDestroyView() {
        called = true;
        mView = null;
    }

    public void onDestroy() {
        called = true;
    }

    public void onDetach() {
        called = true;
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mActivity;
    }

    public final FragmentActivity requireActivity() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return getActivity();
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return mView;
    }

    public final int getId() {
        return id;
    }

    public final String getTag() {
        return tag;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    /**
     * Stays true from attach until performDestroy clears mActivity, whereas AndroidX's isAdded
     * also requires the fragment to still be added to its manager.
     */
    public final boolean isAdded() {
        return mActivity != null;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public final FragmentManager getParentFragmentManager() {
        return manager;
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    // Lifecycle steps as the FragmentManager drives them.

    void performAttach(FragmentActivity host, FragmentManager fm) {
        mActivity = host;
        manager = fm;
        called = false;
        onAttach(host);
        check("onAttach");
    }

    void performCreate() {
        called = false;
        // Always passes a null Bundle, so a recreated fragment receives no saved state, unlike
        // AndroidX.
        onCreate(null);
        check("onCreate");
    }

    View performCreateView(ViewGroup parent) {
        View view = onCreateView(mActivity.getLayoutInflater(), parent, null);
        mView = view;
        if (view != null) {
            onViewCreated(view, null);
        }
        return view;
    }

    void performStart() {
        called = false;
        onStart();
        check("onStart");
    }

    void performResume() {
        called = false;
        onResume();
        check("onResume");
        resumed = true;
    }

    void performPause() {
        resumed = false;
        called = false;
        onPause();
        check("onPause");
    }

    void performStop() {
        called = false;
        onStop();
        check("onStop");
    }

    void performDestroy() {
        View view = mView;
        if (view != null) {
            called = false;
            onDestroyView();
            check("onDestroyView");
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mView = null;
        }
        called = false;
        onDestroy();
        check("onDestroy");
        called = false;
        onDetach();
        check("onDetach");
        mActivity = null;
    }

    private void check(String method) {
        if (!called) {
            throw new SuperNotCalledException("Fragment " + this + " did not call through to super." + method + "()");
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (id != 0 ? " id=0x" + Integer.toHexString(id) : "") + (tag != null ? " tag=" + tag : "") + "}";
    }
}
