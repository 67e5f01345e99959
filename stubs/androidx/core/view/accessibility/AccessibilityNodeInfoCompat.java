package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stands in for AndroidX core's AccessibilityNodeInfoCompat, in its package: the framework node
 * info it wraps.
 */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
