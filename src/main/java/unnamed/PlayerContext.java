package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/**
 * The player registry and switcher (PlayerManager) as the players, the bridges, the menus and the
 * main screen reach it.
 */
public interface PlayerContext {

    Context getContext();

    void registerPlayer(String id, int nameId, Class<? extends Player> playerClass);

    void setDefaultPlayerClass(Class<? extends Player> defaultPlayerClass);

    /** The view that holds the video surface (R.id.video_container). */
    void setView(View view);

    Player getCurrentPlayer();

    Player setCurrentPlayer(Player player);

    String getCurrentPlayerId();

    Player switchPlayer(Class<? extends Player> playerClass);

    Player switchPlayerByName(String playerName);

    Player replacePlayer(Player oldPlayer, Class<? extends Player> newPlayerClass);

    HashMap<String, PlayerEntry> getPlayerMap();

    boolean isEnabled();

    /** Stores the current player's id for the channel's profile item, or for the profile. */
    void applyCurrentItem();

    /** The current player's state events, whichever player is current. */
    EventSink<PlayerEvent> getStateEvents();

    /** The players' errors, for the main screen to show. */
    EventSink<PlayerErrorEvent> getErrorEvents();

    Selection selectPlayer(String playerId);

    Selection selectPlayer(Class<? extends Player> playerClass);

    /** Stops the current player and starts it again on its source. */
    void restartPlayer();

    /** A player chosen by selectPlayer: prepare makes it current, apply also stores the choice. */
    interface Selection {
        void prepare();

        void apply();
    }
}
