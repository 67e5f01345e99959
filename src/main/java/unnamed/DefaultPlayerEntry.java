/*
 * Describes one player for the player list: the class to create, and a string resource whose text
 * is looked up from the context each time name() is called, so it follows the app's current
 * resources.
 */
package unnamed;

import android.content.Context;

/** A registered player: its class and the string resource of its name. */
public class DefaultPlayerEntry implements PlayerEntry {

    public final Context context;
    public final Class<? extends Player> playerClass;
    public final int nameId;

    public DefaultPlayerEntry(Context context, Class<? extends Player> playerClass, int nameId) {
        this.context = context;
        this.playerClass = playerClass;
        this.nameId = nameId;
    }

    @Override
    public String name() {
        return context.getString(nameId);
    }

    @Override
    public Class<? extends Player> getPlayerClass() {
        return playerClass;
    }
}
