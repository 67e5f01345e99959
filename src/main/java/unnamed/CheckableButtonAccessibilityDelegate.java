/*
 * Reports a CheckableImageButton's state to accessibility services: the event and the node info
 * are each first filled by the default delegate, then given the button's checked state. The node
 * is also marked checkable according to the button's checkable field.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableButtonAccessibilityDelegate extends AccessibilityDelegateCompat
{
	public final CheckableImageButton button;

	public CheckableButtonAccessibilityDelegate(final CheckableImageButton button) {
		this.button = button;
	}

	@Override
	public void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
		// The default delegate runs first so the checked flag set on the next line is not
		// overwritten.
		this.defaultDelegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
		accessibilityEvent.setChecked(this.button.isChecked());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat wrapper) {
		this.defaultDelegate.onInitializeAccessibilityNodeInfo(view, wrapper.info);
		wrapper.info.setCheckable(this.button.checkable);
		wrapper.info.setChecked(this.button.isChecked());
	}
}
