/*
 * Keeps the added fragments, runs committed transactions and moves fragments with the activity's
 * lifecycle; it has no back stack.
 */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's FragmentManager: keeps an activity's fragments, runs committed
 * transactions (commit on the main looper, commitNow at once) and moves the fragments with the
 * activity's lifecycle.
 */
public class FragmentManager {

    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;
    static final int DESTROYED = 0;

    final FragmentActivity host;
    final List<Fragment> added = new ArrayList<>();
    final List<FragmentTransaction> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int state = CREATED;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Only fragments added to this manager are searched, by id alone; AndroidX also searches the
     * back stack.
     */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).id == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    /**
     * Runs on any thread here, whereas AndroidX throws IllegalStateException when called off the
     * main thread.
     */
    public boolean executePendingTransactions() {
        boolean any = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return any;
    }

    void schedule(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.post(this::executePendingTransactions);
    }

    /** A fragment from a {@code <fragment>} tag: created with its view while the layout inflates. */
    View inflateFromLayout(Fragment fragment, ViewGroup parent) {
        fragment.container = parent;
        added.add(fragment);
        fragment.performAttach(host, this);
        fragment.performCreate();
        View view = fragment.performCreateView(parent);
        if (view == null) {
            throw new IllegalStateException("Fragment " + fragment.getClass().getName() + " did not create a view.");
        }
        if (fragment.id != 0) {
            view.setId(fragment.id);
        }
        if (fragment.tag != null && view.getTag() == null) {
            view.setTag(fragment.tag);
        }
        moveUp(fragment);
        return view;
    }

    void add(Fragment fragment, int containerId, String tag) {
        fragment.id = containerId;
        fragment.containerId = containerId;
        if (tag != null) {
            fragment.tag = tag;
        }
        // A fragment added twice is listed twice here; AndroidX throws IllegalStateException for a
        // fragment that is already added.
        added.add(fragment);
        fragment.performAttach(host, this);
        fragment.performCreate();
        if (containerId != 0) {
            ViewGroup container = host.findViewById(containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                        + " for fragment " + fragment);
            }
            fragment.container = container;
            View view = fragment.performCreateView(container);
            if (view != null) {
                if (fragment.hidden) {
                    view.setVisibility(View.GONE);
                }
                container.addView(view);
            }
        }
        moveUp(fragment);
    }

    void remove(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        if (fragment.resumed) {
            fragment.performPause();
        }
        if (state >= STARTED) {
            fragment.performStop();
        }
        fragment.performDestroy();
    }

    void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.hidden == hidden) {
            return;
        }
        fragment.hidden = hidden;
        if (fragment.mView != null) {
            fragment.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        fragment.onHiddenChanged(hidden);
    }

    private void moveUp(Fragment fragment) {
        if (state >= STARTED) {
            fragment.performStart();
        }
        if (state >= RESUMED) {
            fragment.performResume();
        }
    }

    void dispatchStart() {
        state = STARTED;
        for (Fragment f : getFragments()) {
            f.performStart();
        }
    }

    void dispatchResume() {
        state = RESUMED;
        for (Fragment f : getFragments()) {
            f.performResume();
        }
    }

    void dispatchPause() {
        state = STARTED;
        for (Fragment f : getFragments()) {
            if (f.resumed) {
                f.performPause();
            }
        }
    }

    void dispatchStop() {
        state = CREATED;
        for (Fragment f : getFragments()) {
            f.performStop();
        }
    }

    void dispatchDestroy() {
        state = DESTROYED;
        for (Fragment f : getFragments()) {
            added.remove(f);
            f.performDestroy();
        }
    }
}
