/*
 * Creates the fragments named by fragment tags in its layouts, and moves its FragmentManager with
 * the activity's lifecycle.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's FragmentActivity: an activity with a FragmentManager for AndroidX
 * fragments, which creates the fragments named by {@code <fragment>} tags in its layouts and moves
 * them with its own lifecycle.
 */
public class FragmentActivity extends Activity {

    // android:name, android:id, android:tag, in ascending order as obtainStyledAttributes wants.
    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(null, "class");
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        if (className == null) {
            className = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        Fragment fragment;
        try {
            fragment = (Fragment) getClassLoader().loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        // A fragment tag with no android:id, no android:tag and a parent without an id is accepted
        // here, whereas AndroidX throws IllegalArgumentException.
        fragment.id = id == View.NO_ID ? 0 : id;
        fragment.tag = tag;
        return fragments.inflateFromLayout(fragment, (ViewGroup) parent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragments.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }
}
