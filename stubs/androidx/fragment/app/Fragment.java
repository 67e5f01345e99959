package androidx.fragment.app;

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
 */
public class Fragment {

    public boolean called;

    FragmentActivity activity;
    FragmentManager manager;
    View view;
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
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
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
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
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

    public final boolean isAdded() {
        return activity != null;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getVisibility() == View.VISIBLE;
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
        activity = host;
        manager = fm;
        called = false;
        onAttach(host);
        check("onAttach");
    }

    void performCreate() {
        called = false;
        onCreate(null);
        check("onCreate");
    }

    View performCreateView(ViewGroup parent) {
        view = onCreateView(activity.getLayoutInflater(), parent, null);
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
        if (view != null) {
            called = false;
            onDestroyView();
            check("onDestroyView");
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
        called = false;
        onDestroy();
        check("onDestroy");
        called = false;
        onDetach();
        check("onDetach");
        activity = null;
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
