/*
 * Lists the stored device profiles in a submenu, sorted by name, and marks the one whose id
 * matches the saved profile id. Each prepare runs the query through a chain of iterators (sort,
 * fetch, flatten, then drop null and id-less rows) and adds one item per remaining profile.
 * Clicking selects that profile in the config provider, reloads the portal and refreshes the UI.
 */
package com.telvovia.stbemu.gui.menu;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.Keep;

import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

import unnamed.BaseDao;
import unnamed.ElementStream;
import unnamed.ConfigProvider;
import unnamed.AppContext;
import unnamed.GlobalSettings;
import unnamed.DeviceConfig;
import unnamed.UiController;
import unnamed.DatabaseSession;
import unnamed.ResultList;
import unnamed.FilterIterator;
import unnamed.FlatMappingIterator;
import unnamed.PortalManager;
import unnamed.MapIterator;

@Keep
public class ProfileListActionProvider extends ActionProvider {

    public static final int MENU_PROFILES = 100000;

    public DatabaseSession databaseManager;
    public GlobalSettings settings;
    public ConfigProvider config;
    public PortalManager portalManager;

    public ProfileListActionProvider(Context context) {
        super(context);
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
        subMenu.clear();
        // This may be null; equals in addProfileItem then returns false and no item is checked.
        Long currentProfileId = settings.getProfileId();
        AtomicInteger counter = new AtomicInteger(1);

        // Profiles sorted by name, skipping null entries and entries without an id
        ElementStream queries = ((BaseDao) databaseManager).queryFor(DeviceConfig.class).asStream();
        Function<ResultList, ResultList> sortByName = ProfileListActionProvider::orderByName;
        MapIterator sortedQueries = new MapIterator<>(queries.iterator, sortByName);
        Function<ResultList, List> fetchProfiles = ResultList::fetchAll;
        MapIterator profileLists = new MapIterator<>(sortedQueries, fetchProfiles);
        Function<List, ElementStream> toStream = ElementStream::of;
        // Flattening turns the fetched lists into a single sequence of profiles, so one loop adds
        // them all.
        FlatMappingIterator profiles = new FlatMappingIterator(profileLists, toStream);
        Predicate<DeviceConfig> notNull = profile -> profile != null;
        FilterIterator nonNullProfiles = new FilterIterator<>(profiles, notNull);
        Predicate<DeviceConfig> withId = ProfileListActionProvider::hasId;
        // The id filter runs after the null filter, so hasId never sees null, and addProfileItem
        // can call equals on a non-null id.
        Iterator iterator = new FilterIterator<>(nonNullProfiles, withId);
        while (iterator.hasNext()) {
            addProfileItem(subMenu, counter, currentProfileId, (DeviceConfig) iterator.next());
        }
        subMenu.setGroupCheckable(MENU_PROFILES, true, true);
    }

    public void addProfileItem(SubMenu subMenu, AtomicInteger counter, Long currentProfileId, DeviceConfig profile) {
        // Ids run from 100001 upward in sorted order, so they follow list position rather than
        // profile ids.
        MenuItem item = subMenu.add(MENU_PROFILES, counter.get() + MENU_PROFILES, 0, profile.name);
        if (profile.id.equals(currentProfileId)) {
            item.setChecked(true);
        }
        item.setOnMenuItemClickListener(i -> changeProfileFromMenu(profile));
        counter.incrementAndGet();
    }

    private boolean changeProfileFromMenu(DeviceConfig profile) {
        config.selectProfile(profile.id);
        portalManager.reload();
        UiController.getInstance().refresh(false);
        // Returning false leaves the click unconsumed, so the usual menu item handling still runs
        // after the switch.
        return false;
    }

    /**
     * Changes the given result list in place and returns it, so it can be used as a Function.
     */
    public static ResultList orderByName(ResultList resultList) {
        resultList.orderBy(DBProfileDao.Properties.Name);
        return resultList;
    }

    public static boolean hasId(DeviceConfig profile) {
        return profile.id != null;
    }
}
