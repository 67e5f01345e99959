/*
 * Chooses, creates and swaps the playback engine for a playlist, keyed by string player ids in a
 * static registry that all instances share, alongside the static current player. The constructor
 * registers built-in entries and subscribes to playlist item changes. On each change, if channel
 * profiles are configured, a player id is picked, resolved to a class, and replacePlayer builds a
 * new player that carries over source, layout, params and playing state. Error and state events
 * from new players are forwarded into the manager's own sinks, so listeners keep receiving them
 * across switches. applyCurrentItem stores the chosen id on a channel profile or on the config.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvovia.comet.emu.pro.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.internal.functions.Functions;

public class PlayerManager implements PlayerContext {

    /**
     * Static, so every PlayerManager instance reads and writes the same registry.
     */
    public final static HashMap<String, PlayerEntry> PLAYERS = new HashMap<>();

    public StreamInfo playlist;
    public Context context;
    /**
     * Id of the fallback entry. It is not among the three ids the constructor registers.
     */
    public static final String DEFAULT_PLAYER_NAME = "exo";
    public CoreSettings config;
    public ItemResolver itemResolver;
    public DatabaseSession databaseSession;
    /**
     * Registry key of the current player's class. It starts empty and is updated only by
     * setCurrentPlayer.
     */
    public String currentPlayerId = "";
    /**
     * Static and shared across instances. It stays null until a player is chosen; getCurrentPlayer
     * then creates the default player lazily.
     */
    public static Player currentPlayer = null;

    public Class<? extends Player> defaultPlayerClass;

    public final EventSink<PlayerEvent> stateEvents = new EventSink<>();
    public final EventSink<PlayerErrorEvent> errorEvents = new EventSink<>();
    /**
     * A soft reference, so get() may return null. That null is then handed to new players as their
     * parent view.
     */
    public SoftReference<View> viewRef = new SoftReference<>(null);

    /**
     * Logs the miss and returns the entry registered under DEFAULT_PLAYER_NAME, or null when
     * HashMap.get finds none.
     */
    public static PlayerEntry getDefaultPlayer(String playerId) {
        Logger.instance.log("Player with ID " + playerId + " not found. Falling back to " + DEFAULT_PLAYER_NAME + " player!");
        return PLAYERS.get(DEFAULT_PLAYER_NAME);
    }

    /**
     * Finds the entry whose key equals playerId, skipping null values, and falls back to the
     * default entry only when nothing matches. For example, "auto" yields SwitchablePlayer.class,
     * while an unregistered "foo" logs and yields the default entry's class.
     */
    public static Class<? extends Player> getPlayerClass(String playerId) {
        ElementStream<Map.Entry<String, PlayerEntry>> entries = ElementStream.of(PLAYERS);
        FilterIterator<Map.Entry<String, PlayerEntry>> matchingEntries = new FilterIterator<>(entries.iterator,
                entry -> entry.getKey().equals(playerId));
        MapIterator<Map.Entry<String, PlayerEntry>, PlayerEntry> values =
                new MapIterator<>(matchingEntries, Map.Entry::getValue);
        Iterator<PlayerEntry> iterator = new FilterIterator<>(values, entry -> entry != null);
        Optional classOptional;
        if (iterator.hasNext()) {
            classOptional = new Optional<>(iterator.next());
        } else {
            classOptional = Optional.EMPTY;
        }

        // The fallback is only looked up (and logged) when no entry was found
        Object found = classOptional.value;
        return ((PlayerEntry) (found == null ? getDefaultPlayer(playerId) : found)).getPlayerClass();
    }

    /**
     * Creates a new player manager, which manages all logic of player selection
     * It also registers the built-in players and binds the manager to the selected playlist item
     * @param context Context for instantiation and complete lifetime
     * @param playlist Selected playlist
     * @param config Application configuration (contains player settings)
     * @param itemResolver Sets up profile items for channels
     * @param databaseSession Stores the chosen player
     */
    public PlayerManager(Context context, StreamInfo playlist, CoreSettings config, ItemResolver itemResolver, DatabaseSession databaseSession) {
        this.context = context;
        this.playlist = playlist;
        this.config = config;
        this.itemResolver = itemResolver;
        this.databaseSession = databaseSession;

        // Runs on every construction; put replaces any earlier entries under these three ids,
        // including ones added through registerPlayer.
        PLAYERS.put("internal", new DefaultPlayerEntry(context, VideoPlayer.class, R.string.internal_player_name));
        PLAYERS.put("external", new DefaultPlayerEntry(context, ExternalPlayer.class, R.string.external_player_name));
        PLAYERS.put("auto", new DefaultPlayerEntry(context, SwitchablePlayer.class, R.string.auto_player_name));

        playlist.itemChanges().subscribe(this::onPlaylistItemChanged, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RxDefaults.NO_OP_CONSUMER);
    }

    /**
     * Null items and configs without channel profiles leave the player unchanged. The player is
     * assigned to currentPlayer directly, so currentPlayerId keeps its old value until
     * setCurrentPlayer runs.
     */
    public final void onPlaylistItemChanged(PlaylistItem playlistItem) {
        if (playlistItem == null) {
            return;
        }

        if (config.getConfig().hasChannelProfiles()) {
            String message = "Playlist item changed to " + playlistItem + ". Selecting player...";
            Player previousPlayer = currentPlayer;
            ConfigSource source = config.getConfig();
            PlaylistItem currentItem;
            Class<? extends Player> playerClass;
            // The match is made against the playlist's current item, not against the argument. The
            // first matching profile with a non-null player wins. For example, profiles A (player
            // null) and B ("external") both matching give "external". If none match, the channel
            // default id is used; with no current item, the config's global player id is used.
            if (source.hasChannelProfiles() && (currentItem = playlist.getCurrentItem()) != null) {
                ElementStream<ProfileItem> profiles = ElementStream.of(source.getChannelProfiles());
                FilterIterator<ProfileItem> matchingProfiles = new FilterIterator<>(profiles.iterator,
                        profile -> currentItem.matches(profile.getChannelKey(), profile.getType()));
                MapIterator<ProfileItem, String> playerIds = new MapIterator<>(matchingProfiles, ProfileItem::getPlayer);
                FilterIterator<String> playerTypeStream = new FilterIterator<>(playerIds, id -> id != null);
                Optional firstPlayer;
                if (playerTypeStream.hasNext()) {
                    firstPlayer = new Optional<>(playerTypeStream.next());
                } else {
                    firstPlayer = Optional.EMPTY;
                }
                Object found = firstPlayer.value;
                String playerId = (String) (found == null ? source.getChannelDefaultPlayer() : found);
                String selectedMessage = "Selected player " + playerId + " for channel " + currentItem;
                playerClass = getPlayerClass(playerId);
            } else {
                source.getPlayerId();
                playerClass = getPlayerClass(source.getPlayerId());
            }
            currentPlayer = connectStates(replacePlayer(previousPlayer, playerClass));
        }
    }

    @Override
    public void setDefaultPlayerClass(Class<? extends Player> defaultPlayerClass) {
        this.defaultPlayerClass = defaultPlayerClass;
    }

    @Override
    public EventSink<PlayerErrorEvent> getErrorEvents() {
        return errorEvents;
    }

    /**
     * Synchronized so that concurrent first calls do not each create a default player.
     * switchPlayerByName finds no player to carry state from, and setCurrentPlayer records the id.
     */
    @Override
    public synchronized Player getCurrentPlayer() {
        if(currentPlayer==null) {
            Player player = switchPlayerByName(DEFAULT_PLAYER_NAME);
            setCurrentPlayer(player);
        }
        return currentPlayer;
    }

    @Override
    public boolean isEnabled() {
        return config.isEnabled();
    }

    /**
     * Takes the first registry key whose entry class equals the player's exact runtime class; a
     * subclass does not match. HashMap order decides which key is taken when two ids share a
     * class.
     */
    @Override
    public Player setCurrentPlayer(Player player) {
        String message = "setCurrentPlayer(" + player + ")";
        currentPlayer = player;
        ElementStream<Map.Entry<String, PlayerEntry>> entries = ElementStream.of(PLAYERS);
        FilterIterator<Map.Entry<String, PlayerEntry>> matchingEntries = new FilterIterator<>(entries.iterator,
                entry -> entry.getValue().getPlayerClass().equals(player.getClass()));
        MapIterator<Map.Entry<String, PlayerEntry>, String> keys = new MapIterator<>(matchingEntries, Map.Entry::getKey);
        Iterator<String> iterator = new PeekIterator<>(keys, x -> {

        });
        Optional optional;
        if (iterator.hasNext()) {
            optional = new Optional<>(iterator.next());
        } else {
            optional = Optional.EMPTY;
        }
        currentPlayerId = (String) optional.get();
        return player;
    }

    /**
     * Does not change currentPlayer itself. selectPlayer's prepare() passes the result to
     * setCurrentPlayer.
     */
    @Override
    public Player switchPlayer(Class<? extends Player> playerClass) {
        return connectStates(replacePlayer(currentPlayer, playerClass));
    }

    @Override
    public HashMap<String, PlayerEntry> getPlayerMap() {
        return PLAYERS;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Player switchPlayerByName(String playerName) {
        return connectStates(replacePlayer(currentPlayer, getPlayerClass(playerName)));
    }

    /**
     * An existing id is overwritten by the new entry.
     */
    @Override
    public void registerPlayer(String id, int nameId, Class<? extends Player> playerClass) {
        PLAYERS.put(id, new DefaultPlayerEntry(context, playerClass, nameId));
    }

    @Override
    public void setView(View view) {
        viewRef = new SoftReference<>(view);
    }

    /**
     * Captures the old player's state, tears it down, and instantiates the requested class. If
     * that fails it shows a toast and tries defaultPlayerClass. If that fails too, it builds a
     * VideoPlayer directly. A null defaultPlayerClass makes getConstructor throw
     * NullPointerException, which is caught and leads to the VideoPlayer.
     */
    @Override
    public Player replacePlayer(Player oldPlayer, Class<? extends Player> newPlayerClass) {
        String message = "replacePlayer(" + oldPlayer + ", " + newPlayerClass + ")";

        MediaSource mediaSource = null;
        VideoLayoutConfig layoutConfig = new VideoLayoutConfig();
        boolean isPlaying = false;
        StreamSettings config = null;

        // State is read before stop() so that the playing flag reflects the player before
        // teardown.
        if (oldPlayer != null) {
            mediaSource = oldPlayer.getMediaSource();
            layoutConfig = oldPlayer.getLayoutConfig();
            isPlaying = oldPlayer.isPlaying();
            config = oldPlayer.getMediaParams();
            oldPlayer.stop();
            oldPlayer.stopResources();
            oldPlayer.deinit();
            oldPlayer.release();
        }

        Player newPlayer;

        try {
            newPlayer = instantiatePlayer(newPlayerClass);
        } catch (Exception | LinkageError e) {
            Logger.instance.logError(e);
            Toast.makeText(context, "Cannot load player", Toast.LENGTH_SHORT).show();
            try {
                newPlayer = instantiatePlayer(defaultPlayerClass);
            } catch(Exception | LinkageError ex) {
                Logger.instance.logError(ex);
                Toast.makeText(context, "Cannot load fallback player", Toast.LENGTH_SHORT).show();
                // This last resort repeats what instantiatePlayer does (parent view, then
                // initSurface) without reflection.
                newPlayer = new VideoPlayer(this);
                ((VideoPlayer)newPlayer).parentViewRef = new SoftReference<>(viewRef.get());
                ((VideoPlayer)newPlayer).initSurface();
            }
        }

        if (mediaSource != null) {
            newPlayer.setMediaSource(mediaSource);
        }

        newPlayer.setLayoutConfig(layoutConfig);

        // With no old player, or none reporting params, a StreamSettings of -1, zero and empty
        // values is applied instead.
        if(config==null) {
            String[] emptyStrings = new String[]{};
            String[] otherEmptyStrings = new String[]{};
            String emptyString = "";
            config = new StreamSettings(-1, -1, -1, 0L, emptyString, emptyStrings, otherEmptyStrings, false, 0, 0);
        }

        newPlayer.setMediaParams(config);

        // restore playback state
        if (isPlaying) {
            newPlayer.start();
        }

        newPlayerClass.getName();

        // Errors go through the manager's own sink, so listeners on the manager keep receiving
        // them after a switch.
        newPlayer.getErrorEvents().connect(errorEvents);

        return newPlayer;
    }

    /**
     * State events of a player the manager itself switched to go through the manager's own sink.
     * The players the "auto" player makes are not connected here: it passes their events on
     * itself, after marking those it handles.
     */
    public Player connectStates(Player player) {
        player.getStateEvents().connect(stateEvents);
        return player;
    }

    /**
     * With channel profiles and a current item, the first profile matching that item is used,
     * whatever player it names. If none matches, a new profile is made by itemResolver. That
     * profile gets currentPlayerId and is saved. With profiles but no current item, nothing is
     * saved. Without profiles, the id goes on the config, which is saved instead.
     */
    @Override
    public void applyCurrentItem(){
        ConfigSource source = config.getConfig();
        if (source.hasChannelProfiles()){
            PlaylistItem playlistItem = playlist.getCurrentItem();
            if (playlistItem != null) {
                StreamInfo currentPlaylist = playlist;
                ElementStream<ProfileItem> profiles = ElementStream.of(source.getChannelProfiles());
                FilterIterator<ProfileItem> matchingProfiles = new FilterIterator<>(profiles.iterator,
                        profile -> playlistItem.matches(profile.getChannelKey(), profile.getType()));
                MapIterator<ProfileItem, ProfileItem> items = new MapIterator<>(matchingProfiles, PlayerManager::identity);
                Optional firstItem;
                if (items.hasNext()) {
                    firstItem = new Optional<>(items.next());
                } else {
                    firstItem = Optional.EMPTY;
                }
                Object found = firstItem.value;
                ProfileItem profileItem = (ProfileItem) (found == null ? createItem(source, currentPlaylist, playlistItem) : found);
                profileItem.getChannelKey();
                profileItem.setPlayer(currentPlayerId);
                databaseSession.save(profileItem);
            }

        } else {
            source.setPlayerId(currentPlayerId);
            databaseSession.save(source);
        }
    }

    @Override
    public EventSink<PlayerEvent> getStateEvents() {
        return stateEvents;
    }

    @Override
    public String getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * The parent view is set before initSurface. UnsatisfiedLinkError is a LinkageError, which
     * replacePlayer catches as well.
     */
    public final Player instantiatePlayer(Class<? extends Player> playerClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, UnsatisfiedLinkError {
        // Each player class needs a public constructor that takes PlayerContext. Without it,
        // NoSuchMethodException reaches replacePlayer.
        Player player = playerClass.getConstructor(PlayerContext.class).newInstance(this);
        player.setParentView(viewRef.get());
        player.initSurface();
        return player;
    }

    public ProfileItem createItem (ConfigSource config, StreamInfo playlist, PlaylistItem playlistItem) {
        return itemResolver.resolve(config, playlist.getType(), playlistItem.getChannelKey());
    }

    public static ProfileItem identity(ProfileItem profileItem) {
        return profileItem;
    }

    /**
     * Unknown ids resolve to the default entry's class through getPlayerClass.
     */
    @Override
    public Selection selectPlayer(String playerId) {
        return selectPlayer(getPlayerClass(playerId));
    }

    /**
     * prepare() replaces the current player with one of the class (state carried over, as
     * replacePlayer does) and makes it current; apply() also stores the choice.
     */
    @Override
    public Selection selectPlayer(Class<? extends Player> playerClass) {
        return new Selection() {
            @Override
            public void prepare() {
                setCurrentPlayer(switchPlayer(playerClass));
            }

            @Override
            public void apply() {
                prepare();
                applyCurrentItem();
            }
        };
    }

    /**
     * Creates the default player first if none exists yet, then stops it and starts it again.
     */
    @Override
    public void restartPlayer() {
        Player player = getCurrentPlayer();
        player.stop();
        player.start();
    }
}
