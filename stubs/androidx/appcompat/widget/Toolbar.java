/*
 * A horizontal bar made of a hidden navigation button, a stretching title and an overflow button,
 * with menu items living in the popup; a popup click reports false when no listener is set.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for AppCompat's Toolbar: a bar with a navigation button, a title and an overflow menu
 * (a PopupMenu on the overflow button).
 */
public class Toolbar extends LinearLayout {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public final ImageButton navButton;
    public final TextView titleView;
    public final ImageButton overflowButton;
    public final PopupMenu popup;
    private OnMenuItemClickListener menuItemClickListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navButton = new ImageButton(context);
        navButton.setVisibility(GONE);
        titleView = new TextView(context);
        overflowButton = new ImageButton(context);
        overflowButton.setContentDescription("More options");
        addView(navButton);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(overflowButton);
        popup = new PopupMenu(context, overflowButton);
        popup.setOnMenuItemClickListener(item -> menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item));
        overflowButton.setOnClickListener(v -> showOverflowMenu());
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public void inflateMenu(int resId) {
        popup.getMenuInflater().inflate(resId, popup.getMenu());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
        navButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setNavigationContentDescription(CharSequence description) {
        navButton.setContentDescription(description);
    }

    /**
     * Always returns true, whereas AppCompat's Toolbar returns whether its overflow menu was
     * really shown.
     */
    public boolean showOverflowMenu() {
        popup.show();
        return true;
    }

    public boolean hideOverflowMenu() {
        popup.dismiss();
        return true;
    }
}
