package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for AndroidX's Fragment: the lifecycle callbacks its host calls, the parent fragment
 * (mParentFragment) and the host activity (n() is getActivity() under its minified name).
 */
public class Fragment {

    public Fragment mParentFragment;
    public Activity mActivity;
    public View mView;

    public Fragment() {
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        mView = view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
        mView = null;
    }

    public void onDestroy() {
    }

    public final Activity getActivity() {
        return mActivity;
    }

    public final Activity n() {
        return getActivity();
    }

    public Context getContext() {
        return mActivity;
    }

    public View getView() {
        return mView;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }
}
