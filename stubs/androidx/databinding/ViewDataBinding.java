package androidx.databinding;

import android.view.View;

/** Stands in for AndroidX data binding's ViewDataBinding: a layout's bound views under its root. */
public abstract class ViewDataBinding {

    public final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
