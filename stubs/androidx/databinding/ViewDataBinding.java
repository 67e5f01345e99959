package androidx.databinding;

import android.view.View;

/**
 * Stand-in for AndroidX data binding's ViewDataBinding, the base of the generated binding classes.
 * The root view is {@code mRoot}; {@code mLocalFieldObservers} the listeners on the bound
 * observables, each a {@code WeakListener}.
 */
public abstract class ViewDataBinding {

    public final View mRoot;
    public final WeakListener[] mLocalFieldObservers;

    public ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
        this.mLocalFieldObservers = new WeakListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    /** Watches observable as local field localFieldId; a change calls onFieldChange and rebinds. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        WeakListener old = mLocalFieldObservers[localFieldId];
        if (old != null) {
            if (old.target == observable) {
                return false;
            }
            old.unregister();
        }
        mLocalFieldObservers[localFieldId] = observable == null ? null : new WeakListener(this, localFieldId, observable);
        return true;
    }

    /** A change of property fieldId of the observable at local field localFieldId. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    /** The callback a binding keeps on one observable; unregister() takes it off. */
    public static class WeakListener extends Observable.OnPropertyChangedCallback {
        final ViewDataBinding binding;
        final int localFieldId;
        Observable target;

        WeakListener(ViewDataBinding binding, int localFieldId, Observable target) {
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

        public boolean unregister() {
            if (target == null) {
                return false;
            }
            target.removeOnPropertyChangedCallback(this);
            target = null;
            return true;
        }
    }
}
