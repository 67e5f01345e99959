/*
 * Presents one replaceable Player through the VideoPlayerBase API and moves to another player
 * implementation when the current one reports certain events. Creation walks playerNames in order
 * through the factory: initPlayer restarts the walk, createPlayer advances it, and subscribePlayer
 * routes the new player's events to handleEvent on the main-thread scheduler. handleEvent swaps
 * players on events 6 and 14 to 16, tracks playWhenReady on 8 and 13, and forwards every event to
 * the factory's sink. Other methods pass through to the current player and return a neutral value
 * such as 0, false, "" or an empty list or Optional when there is none.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class SwitchablePlayer extends VideoPlayerBase {
  public final PlayerContext factory;
  /**
   * The order here is the order in which players are tried, and index 0 doubles as the fallback
   * once the list runs out.
   */
  public static final String[] playerNames = {"exo", "ijk", "mpv"};
  /**
   * Null until the constructor's initPlayer assigns it and again after releasePlayer, and getters
   * fall back to neutral values while it is null.
   */
  public Player player;
  public Disposable playerSubscription = null;
  /**
   * The current position in playerNames; -1 means the next createPlayer picks index 0.
   */
  public int playerIndex = -1;
  /**
   * Set by event 13 and cleared by event 8, and read only by startIfNeeded.
   */
  public boolean playWhenReady = false;
  /**
   * A single shared instance, so the removeCallback in detachSurfaceHolder matches what
   * attachSurfaceHolder registered.
   */
  public final SurfaceHolder.Callback forwardingSurfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
      // Only builds a description of the change; the player is not told about the new format or
      // size.
      LogFormatter.builder("mSurfaceCallback::surfaceChanged << ").append(surfaceHolder.getSurface()).append("(format: ").append(format).append(", width: ").append(width).append(", height: ").append(height).append(")").toString();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
      // The player is looked up when the callback fires rather than when it was registered, so a
      // player that replaced an earlier one still receives the surface.
      Player player = getPlayerOptional().value;
      if (player != null) {
        player.setSurface(surfaceHolder.getSurface());
        // refreshVideoSize follows setSurface, so it runs with the new surface already attached.
        player.refreshVideoSize();
      }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      Player player = getPlayerOptional().value;
      if (player != null) {
        // Clearing here means the player no longer holds a surface whose holder has reported it
        // destroyed.
        player.clearSurface();
      }

    }
  };

  public SwitchablePlayer(PlayerContext factory) {
    super(factory);
    this.factory = factory;
    PlayerDeps deps = (PlayerDeps) Injector.get(this);
    // Creates and subscribes the first player during construction; if the factory returns null,
    // the field stays null and no subscription is made.
    this.initPlayer();
  }

  @Override
  public void attachSurfaceHolder(SurfaceHolder holder) {
    // A null holder is ignored.
    SurfaceHolder surfaceHolder = Optional.ofNullable(holder).value;
    if (surfaceHolder != null) {
      this.addForwardingSurfaceCallback(surfaceHolder);
    }
  }

  public void addForwardingSurfaceCallback(SurfaceHolder holder) {
    holder.addCallback(this.forwardingSurfaceCallback);
  }

  @Override
  public void detachSurfaceHolder(SurfaceHolder holder) {
    SurfaceHolder surfaceHolder = Optional.ofNullable(holder).value;
    if (surfaceHolder != null) {
      this.removeForwardingSurfaceCallback(surfaceHolder);
    }
  }

  public void removeForwardingSurfaceCallback(SurfaceHolder holder) {
    holder.removeCallback(this.forwardingSurfaceCallback);

  }

  @Override
  public void start() {
    Player player = this.player;
    // Reads the field directly, which has the same effect as the Optional checks used elsewhere.
    if (player != null) {
      player.start();
    }

  }

  @Override
  public void play() {
    Player player = getPlayerOptional().value;
    if (player != null) {
      player.play();
    }

  }

  @Override
  public void pause() {
    Player player = getPlayerOptional().value;
    if (player != null) {
      player.pause();
    }

  }

  @Override
  public void suspendPlayback() {
    Player player = this.player;
    if (player != null) {
      player.suspendPlayback();
    }

  }

  @Override
  public void clearSurface() {
    Player player = getPlayerOptional().value;
    if (player != null) {
      player.clearSurface();
    }

  }

  @Override
  public long getCurrentPosition() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // Without a player, position, duration, buffer percentage, speed and video sizes all read as
      // zero.
      return 0L;
    } else {
      Player it = playerOptional.value;
      return it.getCurrentPosition();
    }
  }

  @Override
  public int getState() {
    Player it = this.getPlayerOptional().value;
    // Without a player this reports the base class's state instead of a neutral value.
    return it != null ? it.getState() : super.getState();
  }

  @Override
  public long getStatusCode() {
    Player player = this.player;
    if (player != null) {
      return player.getStatusCode();
    } else {
      return 0L;
    }
  }

  @Override
  public int getBufferPercentage() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0;
    } else {
      Player it = playerOptional.value;
      return it.getBufferPercentage();
    }
  }

  @Override
  public boolean isPlaying() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return false;
    } else {
      Player it = playerOptional.value;
      return it.isPlaying();
    }
  }

  @Override
  public float getSpeed() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0.0F;
    } else {
      Player it = playerOptional.value;
      return it.getSpeed();
    }
  }

  @Override
  public long getDuration() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0L;
    } else {
      Player it = playerOptional.value;
      return it.getDuration();
    }
  }

  @Override
  public boolean isLooping() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return false;
    } else {
      Player it = playerOptional.value;
      return it.isLooping();
    }
  }

  @Override
  public String getUrl() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return "";
    } else {
      Player it = playerOptional.value;
      String url = it.getUrl();
      // A null URL from the player becomes an empty string, so both branches return a non-null
      // string.
      return url != null ? url : "";
    }
  }

  @Override
  public String getUrl2() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return "";
    } else {
      Player it = playerOptional.value;
      String url = it.getUrl2();
      return url != null ? url : "";
    }
  }

  @Override
  public List<TrackInfo> getSubtitleTracks() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // When there is no player, or the player returns null, a new empty ArrayList is returned
      // instead.
      return new ArrayList<TrackInfo>();
    } else {
      Player it = playerOptional.value;
      List<TrackInfo> tracks = it.getSubtitleTracks();
      return tracks != null ? tracks : new ArrayList<TrackInfo>();
    }
  }

  @Override
  public List<TrackInfo> getAudioTracks() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return new ArrayList<TrackInfo>();
    } else {
      Player it = playerOptional.value;
      List<TrackInfo> tracks = it.getAudioTracks();
      return tracks != null ? tracks : new ArrayList<TrackInfo>();
    }
  }

  @Override
  public Optional<TrackInfo> getSelectedAudioTrack() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // The Optional getters return Optional.EMPTY without a player but otherwise pass on whatever
      // Optional the player itself returns.
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSelectedAudioTrack();
    }
  }

  @Override
  public int getVideoHeight() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0;
    } else {
      Player it = playerOptional.value;
      return it.getVideoHeight();
    }
  }

  @Override
  public int getVideoWidth() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0;
    } else {
      Player it = playerOptional.value;
      return it.getVideoWidth();
    }
  }

  @Override
  public int getVideoHeight2() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return 0;
    } else {
      Player it = playerOptional.value;
      return it.getVideoHeight2();
    }
  }

  @Override
  public Optional<SurfaceHolder> getSurfaceHolderOptional() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSurfaceHolderOptional();
    }
  }

  @Override
  public void changeAudioTrack(int direction) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      changeAudioTrackOn(direction, it);
    }
  }

  @Override
  public boolean setBoolOption(String key, boolean value, String data) {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return false;
    } else {
      Player it = playerOptional.value;
      Boolean result = setBoolOptionOn(key, value, data, it);
      // A null Boolean from the helper counts as false.
      return result != null ? result : false;
    }
  }

  @Override
  public VideoSize computeVideoWindow() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // Without a player, or when the player returns null, a new all-zero window from
      // emptyVideoSize is returned.
      return emptyVideoSize();
    } else {
      Player it = playerOptional.value;
      VideoSize videoSize = it.computeVideoWindow();
      return videoSize != null ? videoSize : emptyVideoSize();
    }
  }

  @Override
  public boolean isReady() {
    Player player = this.player;
    return player != null && player.isReady();
  }

  @Override
  public void setReady(boolean ready) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setReadyOn(ready, it);
    }

  }

  @Override
  public void setRenderEnabled(boolean enabled) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setRenderEnabledOn(enabled, it);
    }

  }

  @Override
  public void setUserAgent(String userAgent) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setUserAgentOn(userAgent, it);
    }

  }

  @Override
  public void setSpeed(float speed) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setSpeedOn(speed, it);
    }

  }

  @Override
  public void setScalingMode(int mode) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setScalingModeOn(mode, it);
    }

  }

  @Override
  public void setFullScreen(boolean fullscreen) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setFullScreenOn(fullscreen, it);
    }

  }

  @Override
  public boolean isFullScreen() {
    Player current = this.player;
    // The logged text is built from the same check that produces the result below.
    LogFormatter.builder("isFullScreen() -> ").append(this.getPlayerOptional()).append(" => ").append(current != null && current.isFullScreen()).toString();
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return false;
    } else {
      Player it = playerOptional.value;
      return it.isFullScreen();
    }
  }

  @Override
  public Optional<Surface> getSurface() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSurface();
    }
  }

  @Override
  public void setSurface(Surface surface) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setSurfaceOn(surface, it);
    }

  }

  @Override
  public void setMediaSource(MediaSource mediaSource) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setMediaSourceOn(mediaSource, it);
    }

  }

  @Override
  public MediaSource getMediaSource() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // A new DefaultMediaSource is returned instead of null, whether there is no player or the
      // player returns a null source.
      return new DefaultMediaSource();
    } else {
      Player it = playerOptional.value;
      MediaSource mediaSource = it.getMediaSource();
      return mediaSource != null ? mediaSource : new DefaultMediaSource();
    }
  }

  @Override
  public void setVideoRect(int width, int height, int x, int y) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setVideoRectOn(width, height, x, y, it);
    }

  }

  @Override
  public void updateVideoLayout(int videoWidth, int videoHeight, int x, int y) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      updateVideoLayoutOn(videoWidth, videoHeight, x, y, it);
    }

  }

  @Override
  public void setSurfaceOffset(int x, int y) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setSurfaceOffsetOn(x, y, it);
    }

  }

  @Override
  public void openMedia(MediaSource dataSource, StreamSettings params) {
    // Each open resets the index and gets a new player from the factory, so opening media starts
    // again from the first name and drops any switch made for earlier media.
    this.initPlayer();
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      openMediaOn(dataSource, params, it);
    }

  }

  @Override
  public void setAspectMode(int aspectMode) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setAspectModeOn(aspectMode, it);
    }

  }

  @Override
  public Optional<SurfaceView> getSurfaceView() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSurfaceView();
    }
  }

  @Override
  public Optional<TrackInfo> selectTrack(int trackType, int trackId, int selector) {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      Optional<TrackInfo> selected = selectTrackOn(trackType, trackId, selector, it);
      return selected != null ? selected : Optional.EMPTY;
    }
  }

  @Override
  public Optional<TrackInfo> getSelectedVideoTrack() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSelectedVideoTrack();
    }
  }

  @Override
  public Optional<TrackInfo> getSelectedSubtitleTrack() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      return Optional.EMPTY;
    } else {
      Player it = playerOptional.value;
      return it.getSelectedSubtitleTrack();
    }
  }

  @Override
  public void seekTo(long ms) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      seekOn(ms, it);
    }

  }

  @Override
  public Drawable getBackgroundDrawable() {
    Optional<Player> playerOptional = this.getPlayerOptional();
    if (!playerOptional.isPresent()) {
      // Returns plain null, not an Optional, when there is no player.
      return null;
    } else {
      Player it = playerOptional.value;
      return it.getBackgroundDrawable();
    }
  }

  @Override
  public void setPriority(int priority) {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      setPriorityOn(priority, it);
    }

  }

  @Override
  public void onDestroy() {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      // Only the player is notified; the subscription and the field are left unchanged.
      it.onDestroy();
    }

  }

  @Override
  public void release() {
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      // releasePlayer also clears the field, so later calls here do nothing until openMedia
      // creates a new player.
      releasePlayer(it);
    }

  }

  @Override
  public void stop() {
    // The base-class stop runs before the player's own stop.
    super.stop();
    Player it = this.getPlayerOptional().value;
    if (it != null) {
      it.stop();
    }

  }

  @Override
  public void deinit() {
    Logger.DEFAULT.log("deinit");
    // Checked before anything else, and player events are also handled on Schedulers.mainThread.
    this.ensureMainThread();
    this.detachSurface();
    // The subscription is disposed before the player is stopped and deinitialized, so events
    // raised during shutdown no longer reach handleEvent and cannot start a switch.
    Disposable playerSubscription = this.playerSubscription;
    if (playerSubscription != null) {
      playerSubscription.dispose();
    }

    Player player = this.getPlayerOptional().value;
    if (player != null) {
      stopAndDestroyOn(player);
    }
  }

  /**
   * Moves to the next name and asks the factory to replace the current player with it. Past the
   * end of the list it falls back to the default name. Example: after init the index is 0, giving
   * "exo". Two failures bring it to 2, giving "mpv". The next failure gives index 3, which is
   * absent, so the default sets the index back to 0 and returns "exo". The failure after that
   * uses index 1, "ijk".
   */
  public final Player createPlayer() {
    this.playerIndex++;
    Optional found = ElementStream.of(playerNames).elementAt(this.playerIndex).findFirst();
    Optional mapped;
    if (!found.isPresent()) {
      mapped = Optional.EMPTY;
    } else {
      mapped = Optional.ofNullable((String) found.value);
    }

    String name = (String) mapped.value;
    // An index past the end and a null entry both lead to getDefaultPlayerName, which also resets
    // the index.
    String playerName = name != null ? name : this.getDefaultPlayerName();
    // The factory receives the outgoing player together with the class for the chosen name, and
    // callers store its result as the current player.
    return this.factory.replacePlayer(this.player, PlayerManager.getPlayerClass(playerName));
  }

  public final Optional<Player> getPlayerOptional() {
    return Optional.ofNullable(this.player);
  }

  /**
   * Sets the index back to the first name and raises event 14 before returning that name, so the
   * next createPlayer call goes on with the second.
   */
  public String getDefaultPlayerName() {
    this.playerIndex = 0;
    this.stateEvents.emit(new PlayerEvent(14));
    return playerNames[0];
  }

  public final void initPlayer() {
    // Resetting to -1 lets createPlayer's increment land on index 0, the first name.
    this.playerIndex = -1;
    // The field is assigned before subscribing, so handleEvent already sees the new player when
    // its first event arrives.
    this.subscribePlayer(this.player = this.createPlayer());
  }

  /**
   * Handles the events of a newly created player (the first one and each replacement), after
   * dropping the subscription to the one before.
   */
  public final void subscribePlayer(Player createdPlayer) {
    // The subscription is still null on the first call, which comes from the constructor.
    if (this.playerSubscription != null) {
      this.playerSubscription.dispose();
    }
    // A null player leaves no new subscription, although the previous one has already been
    // disposed.
    if (createdPlayer != null) {
      // Errors and completion of the player's event stream are forwarded straight to the factory's
      // sink without going through handleEvent.
      EventSink managerEvents = this.factory.getStateEvents();
      this.playerSubscription = createdPlayer.getStateEvents().subscribe(
          e -> this.handleEvent(managerEvents, e),
          managerEvents::forwardError,
          managerEvents::forwardComplete,
          Schedulers.mainThread);
    }

  }

  public final void startIfNeeded() {
    // Called only after a switch on event 6; events 14 to 16 start the new player unconditionally.
    if (this.playWhenReady) {
      Player player = this.player;
      if (player != null) {
        player.start();
      }
    }

  }

  public void handleEvent(EventSink managerEvents, PlayerEvent e) throws Exception {
    int type = e.type;
    if (type != 6) {
      if (type != 8) {
        switch (type) {
          // Event 13 sets playWhenReady and event 8 clears it; neither one changes the player.
          case 13:
            this.playWhenReady = true;
            break;
          case 14:
          case 15:
          case 16:
            // Events 14, 15 and 16 replace the player in the same way as event 6, but they call
            // start on the new player whatever playWhenReady holds.
            this.playerSubscription.dispose();
            e.consumed = true;
            this.subscribePlayer(this.player = this.createPlayer());
            this.player.start();
            break;
          default:
            break;
        }
      } else {
        this.playWhenReady = false;
      }
    } else {
      // Event 6 logs, drops the current subscription, marks the event consumed, creates the next
      // player in playerNames and starts it only if playWhenReady is set.
      LogFormatter.builder("Got error on player ").append(this.player).append(". Switching to the next one.").toString();
      this.playerSubscription.dispose();
      e.consumed = true;
      this.subscribePlayer(this.player = this.createPlayer());
      this.startIfNeeded();
    }

    // Every event reaches the factory's sink, including one that caused a switch, and it arrives
    // only after the new player is in place.
    managerEvents.forward(e);
  }

  /**
   * Each static helper passes the call unchanged to the given player, and within this class they
   * are called only after the current player is checked for null.
   */
  public static void openMediaOn(MediaSource dataSource, StreamSettings params, Player p) {
    p.openMedia(dataSource, params);
  }

  public static void setSurfaceOn(Surface surface, Player p) {
    p.setSurface(surface);
  }

  public static void setMediaSourceOn(MediaSource dataSource, Player p) {
    p.setMediaSource(dataSource);
  }

  public static void seekOn(long ms, Player p) {
    p.seekTo(ms);
  }

  public static void setRenderEnabledOn(boolean enabled, Player p) {
    p.setRenderEnabled(enabled);
  }

  public static void setReadyOn(boolean ready, Player p) {
    p.setReady(ready);
  }

  public static void changeAudioTrackOn(int direction, Player p) {
    p.changeAudioTrack(direction);
  }

  public static void setScalingModeOn(int mode, Player p) {
    p.setScalingMode(mode);
  }

  public static void setPriorityOn(int priority, Player p) {
    p.setPriority(priority);
  }

  public static void setUserAgentOn(String userAgent, Player p) {
    p.setUserAgent(userAgent);
  }

  public static Boolean setBoolOptionOn(String key, boolean value, String data, Player p) {
    return p.setBoolOption(key, value, data);
  }

  public static void setVideoRectOn(int width, int height, int x, int y, Player p) {
    p.setVideoRect(width, height, x, y);
  }

  public static void updateVideoLayoutOn(int videoWidth, int videoHeight, int x, int y, Player p) {
    p.updateVideoLayout(videoWidth, videoHeight, x, y);
  }

  public static void setAspectModeOn(int aspectMode, Player p) {
    p.setAspectMode(aspectMode);
  }

  public static void setSpeedOn(float speed, Player p) {
    p.setSpeed(speed);
  }

  public static void setFullScreenOn(boolean fullscreen, Player p) {
    p.setFullScreen(fullscreen);
  }

  public static void setSurfaceOffsetOn(int x, int y, Player p) {
    p.setSurfaceOffset(x, y);
  }

  /**
   * Calls stop before deinit.
   */
  public static void stopAndDestroyOn(Player p) {
    p.stop();
    p.deinit();
  }

  public static Optional<TrackInfo> selectTrackOn(int trackType, int trackId, int selector, Player p) {
    return p.selectTrack(trackType, trackId, selector);
  }

  public static VideoSize emptyVideoSize() {
    // A new instance with all four values set to zero on each call.
    return new VideoPlayerBase.VideoWindowInfo(0, 0, 0, 0);
  }

  public void releasePlayer(Player player) {
    // The field is set to null after release, so the released instance is never used again; nor
    // are its events handled.
    player.release();
    this.player = null;
    if (this.playerSubscription != null) {
      this.playerSubscription.dispose();
    }
  }
}
