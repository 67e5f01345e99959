/*
 * Builds an aspect-ratio submenu whose items already exist in the menu, binding each to a player
 * aspect mode and keeping checkmarks in step with the stored setting. Each time the submenu is
 * prepared, setCallbacks walks the item tree, nested submenus included, and gives every leaf a
 * click listener for the mode mapped to its id in aspectRatios. updateCheckedState then checks the
 * leaf matching the saved mode. A click applies the mode to the current player, stores and
 * persists it through the injected settings and database session, and re-runs the check update
 * from the root.
 */
package com.telvovia.stbemu.gui.menu;

import android.content.Context;
import android.view.ActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.Keep;

import com.telvovia.comet.emu.pro.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import unnamed.AppContext;
import unnamed.ElementStream;
import unnamed.FilterIterator;
import unnamed.GlobalSettings;
import unnamed.DatabaseSession;
import unnamed.MapIterator;
import unnamed.PlayerContext;

@Keep
public class AspectRatioActionProvider extends ActionProvider {

    public DatabaseSession databaseManager;
    public GlobalSettings settings;
    public PlayerContext playerManager;

    // Player aspect ratio mode -> menu item id
    public static Map<Integer, Integer> aspectRatios = new HashMap<>();

    static {
        aspectRatios.put(101, R.id.aspect_ratio_1_1);
        aspectRatios.put(14, R.id.aspect_ratio_2_1);
        aspectRatios.put(105, R.id.aspect_ratio_3_2);
        aspectRatios.put(13, R.id.aspect_ratio_4_3);
        aspectRatios.put(102, R.id.aspect_ratio_5_4);
        aspectRatios.put(103, R.id.aspect_ratio_11_8);
        aspectRatios.put(106, R.id.aspect_ratio_14_9);
        aspectRatios.put(104, R.id.aspect_ratio_14_10);
        aspectRatios.put(11, R.id.aspect_ratio_16_9);
        aspectRatios.put(12, R.id.aspect_ratio_16_10);
        aspectRatios.put(15, R.id.aspect_ratio_21_9);
        aspectRatios.put(201, R.id.aspect_ratio_235_100);
        aspectRatios.put(202, R.id.aspect_ratio_239_100);
        aspectRatios.put(204, R.id.aspect_ratio_276_100);
        aspectRatios.put(203, R.id.aspect_ratio_2414_1000);
        aspectRatios.put(0, R.id.aspect_ratio_auto);
        aspectRatios.put(303, R.id.aspect_ratio_fill);
        aspectRatios.put(301, R.id.aspect_ratio_fit_horizontal);
        aspectRatios.put(302, R.id.aspect_ratio_fit_vertical);

    }

    public AspectRatioActionProvider(Context context) {
        super(context);

        // The three public fields are filled by this injection, and onPrepareSubMenu and the click
        // listeners rely on it having run.
        AppContext.component.inject(this);
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Passing the submenu as both root and current level lets click handlers refresh
        // checkmarks across the whole tree, not just the nested level the item sits in.
        setCallbacks(subMenu, subMenu);
        updateCheckedState(subMenu, getCurrentItemId(settings.getVideoAspectRatio()));
    }

    /**
     * Maps a stored mode to its item id; for example, 13 gives R.id.aspect_ratio_4_3. An unmapped
     * mode gives -1, which matches no item, so every leaf ends up unchecked.
     */
    public static int getCurrentItemId(int ratio) {
        Integer ratioItemId = aspectRatios.get(ratio);
        return ratioItemId != null ? ratioItemId : -1;
    }

    private void setCallbacks(Menu rootMenu, Menu subMenu) {
        for (int i = 0; i < subMenu.size(); i++) {
            MenuItem menuItem = subMenu.getItem(i);
            if (menuItem.hasSubMenu()) {
                setCallbacks(rootMenu, menuItem.getSubMenu());
            } else {
                setCallback(rootMenu, menuItem);
            }
        }
    }

    private void setCallback(Menu rootMenu, MenuItem menuItem) {
        // Every leaf is made checkable, even one whose id has no mapped mode and so gets no
        // listener.
        menuItem.setCheckable(true);
        int itemId = menuItem.getItemId();

        // Every ratio mapped to this menu item gets bound to it
        ElementStream entries = ElementStream.ofMap(aspectRatios);
        Predicate<Map.Entry<Integer, Integer>> sameItemId = entry -> entry.getValue() == itemId;
        Iterator<Map.Entry<Integer, Integer>> matchingEntries = new FilterIterator<>(entries.iterator, sameItemId);
        Function<Map.Entry<Integer, Integer>, Integer> toRatio = Map.Entry::getKey;
        Iterator<Integer> ratios = new MapIterator<>(matchingEntries, toRatio);
        // Each call replaces the item's listener, so if several modes shared one id, only the last
        // one iterated would stay bound.
        while (ratios.hasNext()) {
            bindAspectRatioClick(menuItem, rootMenu, ratios.next());
        }

    }

    public void bindAspectRatioClick(MenuItem menuItem, Menu rootMenu, Integer ratio) {
        menuItem.setOnMenuItemClickListener(item -> {
            // The mode goes to the player first, then into settings, then to storage, and only
            // then are the checkmarks refreshed.
            playerManager.getCurrentPlayer().setAspectMode(ratio);
            settings.setVideoAspectRatio(ratio);
            databaseManager.save(settings);
            updateCheckedState(rootMenu, item.getItemId());

            // Returning true consumes the click, so no further menu handling runs.
            return true;
        });
    }

    /**
     * A submenu header is made checkable and checked from the recursive scan of its children, so
     * it shows a mark when that scan reported the selection inside it.
     */
    private boolean updateCheckedState(Menu menu, int selectedItemId) {
        boolean checked = false;

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.hasSubMenu()) {
                checked = updateCheckedState(menuItem.getSubMenu(), selectedItemId);
                menuItem.setCheckable(checked);
                menuItem.setChecked(checked);
                continue;
            }
            if (menuItem.getItemId() == selectedItemId) {
                menuItem.setChecked(true);
                checked = true;
            } else {
                menuItem.setChecked(false);
            }
        }

        return checked;
    }
}
