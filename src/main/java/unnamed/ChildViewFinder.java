/*
 * Classifies child views by how their start and end bounds compare with the parent's bounds, all
 * read through a ViewAdapter. Callers pass bit masks that BoundsFlags tests against four start/end
 * comparisons. findViewInRange walks child indices and returns the first child meeting the
 * complete mask, or else the last child meeting the partial mask; checkView tests one child. A
 * single BoundsFlags instance is rewritten on every call.
 */
package unnamed;

import android.view.View;

public class ChildViewFinder {

    public final ViewAdapter adapter;

    public BoundsFlags state;

    public ChildViewFinder(ViewAdapter adapter) {
        this.adapter = adapter;
        this.state = new BoundsFlags();
    }

    public View findViewInRange(int start, int end, int complete, int partial) {
        final int parentStart = adapter.getParentStart();
        final int parentEnd = adapter.getParentEnd();
        // start is inclusive and end exclusive in either direction: start 5, end -1 visits 5, 4,
        // 3, 2, 1, 0, while start equal to end visits nothing and returns null.
        final int step = end > start ? 1 : -1;
        View partialMatch = null;
        int index = start;
        while (index != end) {
            final View view = adapter.getChildAt(index);
            int childStart = adapter.getViewStart(view);
            int childEnd = adapter.getViewEnd(view);
            this.state.set(parentStart, parentEnd, childStart, childEnd);
            // A zero mask skips its test, because matches() with no bits set would accept every
            // child.
            if (complete != 0) {
                this.state.resetFlags();
                this.state.addFlags(complete);
                if (this.state.matches()) {
                    return view; // fully match
                }
            }
            if (partial != 0) {
                this.state.resetFlags();
                this.state.addFlags(partial);
                if (this.state.matches()) {
                    // Not returned at once: later partial matches overwrite it, so the result is
                    // the last partial match in walk order.
                    partialMatch = view; // partially match
                }
            }

            index += step;
        }

        return partialMatch;
    }

    public boolean checkView(View child, int flag) {
        this.state.set(adapter.getParentStart(), adapter.getParentEnd(),
                adapter.getViewStart(child), adapter.getViewEnd(child));
        // With flag 0 this returns false rather than the unconstrained true that matches() would
        // give.
        if (flag != 0) {
            this.state.resetFlags();
            this.state.addFlags(flag);
            return this.state.matches();
        }
        return false;
    }

    public static class BoundsFlags {

        public int parentStart;

        public int parentEnd;

        public int viewStart;

        public int viewEnd;

        public int flags;

        BoundsFlags() {
            this.flags = 0;
        }

        // each 4-bit group of the flags holds the accepted compare results for one pair of bounds
        public boolean matches() {
            // A group with no bits set adds no constraint; otherwise compare's code, shifted into
            // that group, must hit one of its bits. Example: 0x6003 needs viewStart >= parentStart
            // (1|2 in group 0) and viewEnd <= parentEnd (2|4 in group 3).
            if ((flags & 0x7) != 0) {
                if ((flags & compare(viewStart, parentStart) << 0) == 0) {
                    return false;
                }
            }
            if ((flags & 0x70) != 0) {
                if ((flags & compare(viewStart, parentEnd) << 4) == 0) {
                    return false;
                }
            }
            if ((flags & 0x700) != 0) {
                if ((flags & compare(viewEnd, parentStart) << 8) == 0) {
                    return false;
                }
            }
            if ((flags & 0x7000) != 0) {
                if ((flags & compare(viewEnd, parentEnd) << 12) == 0) {
                    return false;
                }
            }
            return true;
        }

        void resetFlags() {
            this.flags = 0;
        }

        void addFlags(int flags) {
            this.flags |= flags;
        }

        void set(int parentStart, int parentEnd, int viewStart, int viewEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.viewStart = viewStart;
            this.viewEnd = viewEnd;
        }

        /**
         * Codes 1 (greater), 2 (equal) and 4 (less) are distinct bits, so one mask group can
         * accept several outcomes at once.
         */
        public int compare(int first, int second) {
            if (first > second) {
                return 1;
            } else if (first == second) {
                return 2;
            } else {
                return 4;
            }
        }
    }

    public interface ViewAdapter {

        int getViewStart(View view);

        int getParentStart();

        int getParentEnd();

        View getChildAt(int index);

        int getViewEnd(View view);

    }
}
