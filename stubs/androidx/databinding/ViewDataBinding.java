package androidx.databinding;

import android.view.View;

/**
 * Stand-in for AndroidX data binding's ViewDataBinding, the base of the generated binding classes.
 * The root view is {@code mRoot}, also {@code e} (minified); {@code d} the listeners on the bound
 * observables, {@code g} such a listener and {@code g.a()} its unregister (minified names).
 */
public abstract class ViewDataBinding {

    public final View mRoot;
    public final View e;
    public final g[] d;

    public ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
        this.e = root;
        this.d = new g[localFieldCount];
    }

    public View getRoot() {
        return e;
    }

    /** Watches observable as local field localFieldId; a change calls onFieldChange and rebinds. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        g old = d[localFieldId];
        if (old != null) {
            if (old.target == observable) {
                return false;
            }
            old.a();
        }
        d[localFieldId] = observable == null ? null : new g(this, localFieldId, observable);
        return true;
    }

    /** A change of property fieldId of the observable at local field localFieldId. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    /** WeakPropertyListener: the callback a binding keeps on one observable. */
    public static class g extends Observable.OnPropertyChangedCallback {
        final ViewDataBinding binding;
        final int localFieldId;
        Observable target;

        g(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = binding;
            this.localFieldId = localFieldId;
            this.target = target;
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender == target && binding.onFieldChange(localFieldId, sender, propertyId)) {
                binding.executeBindings();
            }
        }

        /** unregister(). */
        public boolean a() {
            if (target == null) {
                return false;
            }
            target.removeOnPropertyChangedCallback(this);
            target = null;
            return true;
        }
    }
}
