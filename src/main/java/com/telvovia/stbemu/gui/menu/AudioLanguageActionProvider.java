/*
 * Rebuilds, on every prepare, a radio-style list of the current player's audio tracks, one item
 * per track labelled with its name and title suffix, and makes a click ask that same player to
 * select the track.
 */
package com.telvovia.stbemu.gui.menu;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.Keep;

import unnamed.AppContext;
import unnamed.ElementStream;
import unnamed.Player;
import unnamed.PlayerContext;
import unnamed.TrackInfo;
import unnamed.IndexedValue;

@Keep
public class AudioLanguageActionProvider extends ActionProvider {

    public static final int MENU_AUDIO_LANG = 100003;

    public PlayerContext mediaPlayerHelper;

    public AudioLanguageActionProvider(Context context) {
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
        // Clearing first stops items from piling up, since the list is rebuilt from the player
        // each time the submenu opens.
        subMenu.clear();
        Player mediaPlayer = mediaPlayerHelper.getCurrentPlayer();

        ElementStream tracks = ElementStream.of(mediaPlayer.getAudioTracks())
                .indexed();
        while (tracks.iterator.hasNext()) {
            addAudioTrackItem(subMenu, mediaPlayer, (IndexedValue) tracks.iterator.next());
        }
        // Exclusive checkability is set after the items are added, so it covers every item just
        // placed in the group.
        subMenu.setGroupCheckable(MENU_AUDIO_LANG, true, true);
    }

    public static void addAudioTrackItem(SubMenu subMenu, Player mediaPlayer, IndexedValue pair) {
        int trackItemId = pair.index;
        TrackInfo track = (TrackInfo) pair.value;

        // The item id is the track index offset by the group id, so index 0 gives 100003 and index
        // 2 gives 100005.
        MenuItem item = subMenu.add(MENU_AUDIO_LANG, trackItemId + MENU_AUDIO_LANG, 0, track.name() + track.getTitleSuffix());
        // The checkmark follows the selection the player reports, not anything stored by this
        // class.
        item.setChecked(track.isSelected());
        item.setOnMenuItemClickListener( (MenuItem i) -> {
            mediaPlayer.selectTrack(1, track.getId(), 2);
            return true;
        });
    }
}
