/*
 * Lists the available player implementations in a submenu, marking the one in use and tagging the
 * active profile's default. Each prepare clears the submenu and rebuilds it from the player map,
 * numbering items with a shared counter. A click selects that player class, applies the choice,
 * restarts the player and refreshes the UI.
 */
package com.telvovia.stbemu.gui.menu;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PlayerDescriptor;
import unnamed.AppContext;
import unnamed.ConfigProvider;
import unnamed.ConfigSource;
import unnamed.ElementStream;
import unnamed.UiController;
import unnamed.Player;
import unnamed.PlayerContext;

@Keep
public class MediaPlayerActionProvider extends ActionProvider {

    public static final int MENU_VIDEO_MODULE = 100001;

    public ConfigProvider config;
    public PlayerContext mediaPlayerHelper;

    public MediaPlayerActionProvider(Context context) {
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
        String currentMediaPlayerTag = mediaPlayerHelper.getCurrentPlayerId();
        ConfigSource originConfig = config.getActiveConfig();
        String defaultMediaPlayerTag = originConfig.getPlayerId();
        // The counter starts at 1 and lives in an AtomicInteger so addMediaPlayerItem can advance
        // it across calls; the first item gets id 100002 and the second 100003.
        AtomicInteger counter = new AtomicInteger(1);

        ElementStream players = ElementStream.of(mediaPlayerHelper.getPlayerMap().entrySet());
        while (players.iterator.hasNext()) {
            addMediaPlayerItem(subMenu, counter, defaultMediaPlayerTag, currentMediaPlayerTag, originConfig, (Map.Entry<String, PlayerDescriptor>) players.iterator.next());
        }

        subMenu.setGroupCheckable(MENU_VIDEO_MODULE, true, true);
    }

    public void addMediaPlayerItem(SubMenu subMenu, AtomicInteger counter, String defaultMediaPlayerTag, String currentMediaPlayerTag, ConfigSource originProfile, Map.Entry<String, PlayerDescriptor> entry) {
        String tag = entry.getKey();
        PlayerDescriptor mediaPlayer = entry.getValue();

        MenuItem item = subMenu.add(MENU_VIDEO_MODULE, counter.get() + MENU_VIDEO_MODULE, 0, mediaPlayer.name());
        if (tag.equals(defaultMediaPlayerTag)) {
            item.setTitle(item.getTitle() + " [PROFILE DEFAULT]");
        }
        // The check comes from the running player id, which can differ from the profile default
        // tagged above.
        if (currentMediaPlayerTag.equals(tag)) {
            item.setChecked(true);
        }
        // When the choice is locked, only the profile's own player stays selectable
        if (defaultMediaPlayerTag.equals("auto")) {
            if (originProfile.isPlayerSelectionLocked()) {
                item.setEnabled(false);
            }
        } else if (tag.equals("auto") && originProfile.isPlayerSelectionLocked()) {
            item.setEnabled(false);
        }
        // The listener captures this entry's player class, not the menu item id.
        item.setOnMenuItemClickListener(i -> changeMediaPlayerFromMenu(mediaPlayer.getPlayerClass()));
        counter.incrementAndGet();
    }

    private boolean changeMediaPlayerFromMenu(Class<? extends Player> playerClass) {
        mediaPlayerHelper
                .selectPlayer(playerClass)
                .apply();
        mediaPlayerHelper
                .restartPlayer();

        UiController.getInstance().refresh(false);

        // Returning false leaves the click unconsumed, so the usual menu item handling still runs
        // after the switch.
        return false;
    }
}
