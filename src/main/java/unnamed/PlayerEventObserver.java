/*
 * Turns mpv player events into changes on the MpvPlayer it was built with, and ignores every
 * property-change callback. event() switches on the numeric event id to set a numeric player state
 * or reset track lists. For one id it also posts a recomputation of the video window.
 */
package unnamed;

import is.xyz.mpv.EventObserver;

public class PlayerEventObserver implements EventObserver {

    public final MpvPlayer player;

    public PlayerEventObserver(MpvPlayer mpvPlayer) {
        this.player = mpvPlayer;
    }

    @Override
    public void eventProperty(String property) {

    }

    @Override
    public void eventProperty(String property, Boolean value) {

    }

    @Override
    public void eventProperty(String property, Long value) {

    }

    @Override
    public void eventProperty(String property, String value) {

    }

    @Override
    public void event(int eventId, int arg1, int arg2) {
        // Event ids without a case here are ignored.
        switch (eventId) {
            case 7:
                player.setState(1);
                break;
            case 9:
            case 10:
                player.resetTrackLists();
                break;
            case 12:
                player.setState(4);
                break;
            case 13:
            case 21:
                player.setState(2);
                break;
            case 17:
                player.setState(7);
                // Posted to mainHandler so that computeVideoWindow runs on that handler's thread
                // rather than on the thread delivering the event.
                player.mainHandler.post(() -> {
                    player.computeVideoWindow();
                });
                break;
            case 20:
                player.setState(9);
                break;
            case 19:
                player.setState(10);
                break;
        }
    }
}
