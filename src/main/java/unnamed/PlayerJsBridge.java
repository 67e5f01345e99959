/*
 * Exposes a media player to page JavaScript through methods tagged @JavascriptInterface, named
 * GETTER_ and SETTER_ by property, plus the commands play, pause, resume, stop and setViewport.
 * Getters backed by the player fetch it through player(), which may be empty, and fall back to a
 * fixed default, while setting-backed getters read AppSettings. Both kinds return through respond
 * or wrapValue, and lists or objects are turned into JSON strings first. Most setters and commands
 * call ensureConfigured or ensureActive first, then act on the player when one exists or write to
 * AppSettings. Player events arrive through a subscription opened in the constructor and are
 * forwarded to page handlers as JavaScript calls, and release must be called to dispose of that
 * subscription.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Function;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * Holds one event subscription and two objects that are serialized to JSON for the life of the
 * bridge; all other state is read on demand from the player, AppSettings or the volume control.
 */
public class PlayerJsBridge extends BaseBridge {

    /**
     * Kept so that release can dispose of it; until then every PlayerEvent published by Eventing
     * reaches onPlayerEvent.
     */
    public final Disposable eventSubscription;
    /**
     * Created once per bridge and serialized as it stands by GETTER_JSON_capabilities.
     */
    public final PlayerCapabilities capabilities;
    /**
     * Also created once and returned as JSON by GETTER_JSON_statistics; nothing in this class
     * writes to it.
     */
    public final PlayerStatistics statistics;

    public PlayerJsBridge(JsCallback jsCallback) {
        super(jsCallback);
        capabilities = new PlayerCapabilities();
        statistics = new PlayerStatistics();
        // Subscribes with RxJava's placeholder for a missing error handler and an empty completion
        // action, so errors and completion of the event stream are not handled by this bridge.
        eventSubscription = Eventing.instance().subscribe(this::onPlayerEvent,
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RxDefaults.NO_OP_CONSUMER);
    }

    @SuppressLint("SwitchIntDef")
    @JavascriptInterface
    public int GETTER_state() {
        // With no player the page sees state 0.
        PlaybackController controller = (Player) player().orElse(null);
        if (controller == null)
            return 0;
        int state;
        // Maps the player's state codes onto the page's codes: 3, 4 and 6 all become 2, 2 becomes
        // 3, 8 becomes 1, and any other code becomes 0. For example, a player in state 6 reads as
        // 2.
        switch (controller.getState()) {
            case 3:
            case 4:
            case 6:
                state = 2;
                break;
            case 2:
                state = 3;
                break;
            case 8:
                state = 1;
                break;
            default:
                state = 0;
                break;
        }
        return (Integer) respond(state);
    }

    @JavascriptInterface
    public String GETTER_JSON_HLSInfo() {
        // A new HlsInfo is built on every call and then serialized.
        return (String) respond(toJson(new HlsInfo()));
    }

    @JavascriptInterface
    public String GETTER_JSON_audioLanguages() {
        // Returns a two-element JSON array, primary language first and secondary second, and each
        // entry is an empty string when unset.
        return (String) respond(toJson(new String[] {
                ((AppSettings) settings()).getString("pri_audio_lang", ""),
                ((AppSettings) settings()).getString("sec_audio_lang", ""),
        }));
    }

    @JavascriptInterface
    public void SETTER_audioLanguages(String json) {
        Arrays.asList((String[]) parseArgs(json, String[].class));
        ensureConfigured();
    }

    @JavascriptInterface
    public String GETTER_JSON_audioTracks() {
        Optional player = player();
        // An absent player and a null track list are handled alike, and both end up serialized as
        // an empty list.
        Object found = (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(((Player) player.value).getAudioTracks())).value;
        Sequence sequence = Sequence.of((Iterable) (found == null ? new ArrayList<>() : found));
        // Each track becomes an AudioTrackItem made of its id, its language, the constant 3 and
        // its name, kept in the player's order.
        Function mapper = (Function<TrackInfo, AudioTrackItem>) item -> new AudioTrackItem(
                item.getId(),
                item.getLanguage(),
                3,
                item.name());
        // The loop drains the mapped iterator into a concrete list before it is serialized.
        Iterator iterator = new MappingIterator<>(sequence.iterator, mapper);
        ArrayList tracks = new ArrayList<>();
        while (iterator.hasNext()) {
            tracks.add(iterator.next());
        }
        return (String) respond(toJson(tracks));
    }

    @JavascriptInterface
    public String GETTER_JSON_capabilities() {
        return (String) respond(toJson(capabilities));
    }

    @JavascriptInterface
    public String GETTER_JSON_metadataInfo() {
        // Always answers with an empty JSON object.
        return (String) respond("{}");
    }

    @JavascriptInterface
    public String GETTER_JSON_speeds() {
        // Reports a single speed, 1.0, as a one-element JSON list.
        return (String) respond(toJson(Collections.singletonList((float) 1)));
    }

    @JavascriptInterface
    public String GETTER_JSON_statistics() {
        return (String) respond(toJson(statistics));
    }

    @JavascriptInterface
    public String GETTER_JSON_subtitleLanguages() {
        return (String) respond(toJson(new String[] {
                ((AppSettings) settings()).getString("pri_subtitle_lang", ""),
                ((AppSettings) settings()).getString("sec_subtitle_lang", ""),
        }));
    }

    @JavascriptInterface
    public void SETTER_subtitleLanguages(String json) {
        Arrays.asList((String[]) parseArgs(json, String[].class));
        ensureConfigured();
    }

    @JavascriptInterface
    public String GETTER_JSON_subtitlesTracks() {
        Optional player = player();
        // Follows the same pattern as the audio track list, but SubtitleTrackItem takes only the
        // id, language and name.
        Object found = (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(((Player) player.value).getSubtitleTracks())).value;
        Sequence sequence = Sequence.of((Iterable) (found == null ? new ArrayList<>() : found));
        Function mapper = (Function<TrackInfo, SubtitleTrackItem>) item -> new SubtitleTrackItem(
                item.getId(),
                item.getLanguage(),
                item.name());
        Iterator iterator = new MappingIterator<>(sequence.iterator, mapper);
        ArrayList tracks = new ArrayList<>();
        while (iterator.hasNext()) {
            tracks.add(iterator.next());
        }
        return (String) respond(toJson(tracks));
    }

    @JavascriptInterface
    public String GETTER_JSON_videoInfo() {
        Optional player = player();
        Optional info;
        if (!player.isPresent()) {
            info = Optional.EMPTY;
        } else {
            // With a player the VideoInfo is built from it, and otherwise a default VideoInfo is
            // serialized, so the page always receives an object.
            info = Optional.ofNullable(new VideoInfo((Player) player.value));
        }
        Object value = info.value;
        return (String) respond(toJson((VideoInfo) (value == null ? new VideoInfo() : value)));
    }

    @JavascriptInterface
    public int GETTER_aspectConversion() {
        Optional player = player();
        Optional mode = !player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Integer.valueOf(((Player) player.value).getAspectMode()));
        int result;
        // Maps modes back to page values: 301 gives 1, 302 gives 2, 303 gives 0 and anything else
        // gives 5. The setter is not an exact inverse: writing 3, 4 or 5 applies mode 0, which
        // reads back as 5.
        switch ((Integer) mode.orElse(0)) {
            case 301:
                result = 1;
                break;
            case 302:
                result = 2;
                break;
            case 303:
                result = 0;
                break;
            default:
                result = 5;
                break;
        }
        return (Integer) respond(result);
    }

    @JavascriptInterface
    public void SETTER_aspectConversion(int conversion) {
        // Values outside 0 to 5 match no case and leave the player unchanged.
        ensureConfigured();
        Object current = player().value;
        // 0 applies mode 303, 1 applies 301, 2 applies 302, and 3, 4 and 5 all apply mode 0
        // through the static helpers below.
        switch (conversion) {
            case 0:
                if (current != null) {
                    applyAspectOriginal((Player) current);
                }
                break;
            case 1:
                if (current != null) {
                    applyAspectCrop((Player) current);
                }
                break;
            case 2:
                if (current != null) {
                    applyAspectStretch((Player) current);
                }
                break;
            case 3:
            case 4:
            case 5:
                if (current != null) {
                    applyAspectDefault((Player) current);
                }
                break;
        }
    }

    @JavascriptInterface
    public int GETTER_audioPID() {
        Optional player = player();
        Optional track;
        if (!player.isPresent()) {
            track = Optional.EMPTY;
        } else {
            // getSelectedAudioTrack returns this code's Optional, and requireNonNull makes a null
            // return throw a NullPointerException here rather than later.
            track = ((Player) player.value).getSelectedAudioTrack();
            Objects.requireNonNull(track);
        }
        // With no player or no selected track the id reported is 0.
        return (Integer) wrapValue((Integer) (!track.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Integer.valueOf(((TrackInfo) track.value).getId()))).orElse(0));
    }

    @JavascriptInterface
    public void SETTER_audioPID(int pid) {
        // A pid given while no player exists is not stored anywhere, unlike the language settings,
        // which persist in AppSettings.
        ensureActive();
        Object current = player().value;
        if (current != null) {
            setAudioTrack(pid, (Player) current);
        }
    }

    @JavascriptInterface
    public String GETTER_audioPrimaryLanguage() {
        return (String) respond(((AppSettings) settings()).getString("pri_audio_lang", ""));
    }

    @JavascriptInterface
    public void SETTER_audioPrimaryLanguage(String lang) {
        // The language is only saved to settings after ensureConfigured; it is not pushed to a
        // player that is already running.
        ensureConfigured();
        ((AppSettings) settings()).putString("pri_audio_lang", lang);
    }

    @JavascriptInterface
    public String GETTER_audioSecondaryLanguage() {
        return (String) respond(((AppSettings) settings()).getString("sec_audio_lang", ""));
    }

    @JavascriptInterface
    public void SETTER_audioSecondaryLanguage(String lang) {
        ensureConfigured();
        ((AppSettings) settings()).putString("sec_audio_lang", lang);
    }

    @JavascriptInterface
    public int GETTER_bufferLoad() {
        Optional player = player();
        // Defaults to 100 when no player exists, so the page sees a full buffer rather than an
        // empty one.
        return (Integer) respond((Integer) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Integer.valueOf(((Player) player.value).getBufferPercentage())))
                .orElse(100));
    }

    @JavascriptInterface
    public int GETTER_conversionMode3D() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public int GETTER_dolbyDigitalAudioMode() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public int GETTER_duration() {
        Optional player = player();
        // Seconds are truncated by the integer division in getDurationSeconds and then narrowed to
        // int, and the value is 0 without a player.
        return (Integer) wrapValue(((Long) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(getDurationSeconds((Player) player.value))).orElse(0L)).intValue());
    }

    @JavascriptInterface
    public void SETTER_duration(int duration) {
        ensureConfigured();
    }

    @JavascriptInterface
    public long GETTER_durationMs() {
        Optional player = player();
        // Returns the player's duration in milliseconds as a long, or 0 without a player.
        return (Long) wrapValue((Long) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Long.valueOf(((Player) player.value).getDuration()))).orElse(0L));
    }

    @JavascriptInterface
    public boolean GETTER_enableSubtitles() {
        return (Boolean) respond(((AppSettings) settings()).getBoolean("subtitles_on", false));
    }

    @JavascriptInterface
    public void SETTER_enableSubtitles(boolean enabled) {
        // The choice is saved before the player is touched, so it persists even when no player or
        // no context is there to apply it.
        ensureActive();
        ((AppSettings) settings()).putBoolean("subtitles_on", enabled);
        Object current = player().value;
        if (current != null) {
            applySubtitlesVisible(enabled, (Player) current);
        }
    }

    @JavascriptInterface
    public boolean GETTER_fullscreen() {
        Optional player = player();
        // Without a player this reports true.
        return (Boolean) wrapValue((Boolean) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Boolean.valueOf(((Player) player.value).isFullScreen()))).orElse(Boolean.TRUE));
    }

    @JavascriptInterface
    public void SETTER_fullscreen(boolean fullscreen) {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            applyFullscreen(fullscreen, (Player) current);
        }
    }

    @JavascriptInterface
    public int GETTER_id() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public boolean GETTER_loop() {
        return (Boolean) respond(Boolean.FALSE);
    }

    @JavascriptInterface
    public void SETTER_loop(boolean loopOn) {
        ensureConfigured();
    }

    @JavascriptInterface
    public String GETTER_multicastProxy() {
        // Reads the proxy URL from settings and gives an empty string when it is unset; the setter
        // below stores it without any ensure call.
        return (String) wrapValue(((AppSettings) settings()).getString("mc_proxy_url", ""));
    }

    @JavascriptInterface
    public void SETTER_multicastProxy(String url) {
        ((AppSettings) settings()).putString("mc_proxy_url", url);
    }

    @JavascriptInterface
    public int GETTER_number() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public void pause() {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            ((Player) current).pause();
        }
    }

    @JavascriptInterface
    public void play(String json) {
        ensureActive();
        // Fields of the request are read directly, and a null path throws a NullPointerException
        // at the replaceAll call below.
        PlayRequest request = JsonUtil.fromJson(json, PlayRequest.class);
        final int videoPid = request.videoPid;
        final int audioPid = request.audioPid;
        final int subtitlePid = request.subtitlePid;
        // For example, 90 seconds becomes 90000 ms, and openMediaItem later sets this as the
        // source's start position.
        final long playbackPosition = request.positionSeconds * 1000; // Convert to ms
        Object subtitles = Optional.ofNullable(request.subtitlesUrl).value;
        // A missing subtitles URL becomes an empty string.
        final String subtitlesUrl = (String) (subtitles == null ? "" : subtitles);
        // Both preferred-language arrays are passed empty, so the saved language settings do not
        // reach StreamSettings here.
        String[] propPreferredAudioLangs = new String[0];
        String[] propPreferredSubtitleLangs = new String[0];
        StreamSettings settings = new StreamSettings(videoPid, audioPid, subtitlePid,
                playbackPosition, subtitlesUrl, propPreferredAudioLangs, propPreferredSubtitleLangs,
                false, 0, 0);
        MediaItem item = new MediaItem();
        String path = request.path;
        // Collapse repeated slashes, except those following a scheme colon
        String normalized = path.replaceAll("(?<!:)/{2,}", "/");
        Optional source;
        if (normalized.startsWith("/media/UPnP/")) {
            // The segments under the UPnP mount are joined with single slashes to form the key
            // that is looked up in the mount point.
            String relative = TextUtils.join("/", mountRegistry.relativeSegments("/media/UPnP/", path));
            MountPoint mountPoint = mountRegistry.findMountPoint("/media/UPnP/");
            // A missing mount point or entry leaves source empty, so play returns without opening
            // anything and without telling the page.
            if (mountPoint == null) {
                Logger.root.warn("Mount point /media/UPnP/ not found", new Object[0]);
                source = Optional.EMPTY;
            } else {
                MountEntry entry = mountPoint.find(relative);
                if (entry == null) {
                    source = Optional.EMPTY;
                } else {
                    // Only the first resource of the entry is used; its fields are copied onto the
                    // MediaItem and sourceType is set to 6.
                    MediaResource resource = ((MediaEntry) entry).resources.get(0);
                    item.uri = resource.getValue();
                    item.duration = resource.getDuration();
                    item.protocolInfo = resource.getProtocolInfo();
                    item.bitrate = resource.getBitrate();
                    item.resolution = resource.getResolution();
                    item.sampleFrequency = resource.getSampleFrequency();
                    item.size = resource.getSize();
                    item.audioChannels = resource.getAudioChannels();
                    item.bitsPerSample = resource.getBitsPerSample();
                    item.sourceType = 6;
                    item.title = resource.getTitle();
                    source = new Optional<>(item);
                }
            }
        } else {
            // Other absolute paths go through pathResolver, and any other string, such as a URL
            // with a scheme, is used as the URI unchanged.
            if (normalized.startsWith("/")) {
                item.uri = this.pathResolver.resolve(path);
            } else {
                item.uri = path;
            }
            source = new Optional<>(item);
        }
        Object dataSource = source.value;
        if (dataSource != null) {
            // The MediaItem is handed on as a MediaSource.
            openMediaItem(settings, (MediaSource) dataSource);
        }
    }

    @JavascriptInterface
    public long GETTER_positionMs() {
        Optional player = player();
        return (Long) wrapValue((Long) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Long.valueOf(((Player) player.value).getCurrentPosition()))).orElse(0L));
    }

    @JavascriptInterface
    public float GETTER_positionPercent() {
        Optional player = player();
        // Reports the percentage played from percentPlayed, or 0.0 when no player exists.
        return (Float) respond(((Float) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(percentPlayed((Player) player.value))).orElse(0.0F)).floatValue());
    }

    @JavascriptInterface
    public int GETTER_position() {
        Optional player = player();
        // Returns whole seconds truncated from milliseconds, so 1999 ms reads as 1, and 0 without
        // a player.
        return (Integer) wrapValue(((Long) (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(getPositionSeconds((Player) player.value))).orElse(0L)).intValue());
    }

    @JavascriptInterface
    public void SETTER_position(int position) {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            // The seconds are converted to milliseconds in seekToSeconds before the player seeks.
            seekToSeconds(position, (Player) current);
        }
    }

    @JavascriptInterface
    public void resume() {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            ((Player) current).play();
        }
    }

    @JavascriptInterface
    public boolean GETTER_mute() {
        return (Boolean) wrapValue(AppContext.component.getVolumeControl().isMuted());
    }

    @JavascriptInterface
    public void SETTER_mute(int mute) {
        ensureActive();
        // Any nonzero value mutes and 0 unmutes.
        AppContext.component.getVolumeControl().setMuted(mute != 0);
    }

    @JavascriptInterface
    public float GETTER_speed() {
        // Always returns 1, and the Integer is widened to float on return.
        return ((Integer) respond(1)).intValue();
    }

    @JavascriptInterface
    public int GETTER_subtitlesColor() {
        return (Integer) wrapValue(((AppSettings) settings()).getInt("subtitle_color", 0));
    }

    @JavascriptInterface
    public void SETTER_subtitlesColor(int color) {
        ensureConfigured();
        ((AppSettings) settings()).putInt("subtitle_color", color);
    }

    @JavascriptInterface
    public String GETTER_subtitlesEncoding() {
        Optional player = player();
        Object encoding = (!player.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(((Player) player.value).getEncoding())).value;
        // Falls back to "utf-8" when no player exists or the player reports no encoding.
        return (String) respond((String) (encoding == null ? "utf-8" : encoding));
    }

    @JavascriptInterface
    public void SETTER_subtitlesEncoding(String encoding) {
        ensureConfigured();
        Object current = player().value;
        if (current != null) {
            setSubtitlesEncoding(encoding, (Player) current);
        }
    }

    @JavascriptInterface
    public String GETTER_subtitlesFont() {
        // Always reports the same fixed font path.
        return (String) respond("/home/default/arial.ttf");
    }

    @JavascriptInterface
    public int GETTER_subtitlesOffset() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public int GETTER_subtitlesPID() {
        Optional player = player();
        Optional track;
        if (!player.isPresent()) {
            track = Optional.EMPTY;
        } else {
            // Uses the same pattern as GETTER_audioPID, with a null Optional from the player
            // failing immediately and an empty one giving id 0.
            track = ((Player) player.value).getSelectedSubtitleTrack();
            Objects.requireNonNull(track);
        }
        return (Integer) wrapValue((Integer) (!track.isPresent() ? Optional.EMPTY
                : Optional.ofNullable(Integer.valueOf(((TrackInfo) track.value).getId()))).orElse(0));
    }

    @JavascriptInterface
    public void SETTER_subtitlesPID(int pid) {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            // As with the audio pid, the value is dropped when no player exists.
            setSubtitleTrack(pid, (Player) current);
        }
    }

    @JavascriptInterface
    public String GETTER_subtitlesPrimaryLanguage() {
        return (String) respond(((AppSettings) settings()).getString("pri_subtitle_lang", ""));
    }

    @JavascriptInterface
    public void SETTER_subtitlesPrimaryLanguage(String lang) {
        ensureConfigured();
        ((AppSettings) settings()).putString("pri_subtitle_lang", lang);
    }

    @JavascriptInterface
    public String GETTER_subtitlesSecondaryLanguage() {
        return (String) respond(((AppSettings) settings()).getString("sec_subtitle_lang", ""));
    }

    @JavascriptInterface
    public void SETTER_subtitlesSecondaryLanguage(String lang) {
        ensureConfigured();
        ((AppSettings) settings()).putString("sec_subtitle_lang", lang);
    }

    @JavascriptInterface
    public int GETTER_subtitlesSize() {
        return (Integer) wrapValue(((AppSettings) settings()).getInt("subtitle_size", 0));
    }

    @JavascriptInterface
    public void stop() {
        ensureActive();
        Object current = player().value;
        if (current != null) {
            ((Player) current).stop();
        }
    }

    @JavascriptInterface
    public int GETTER_videoWindowMode() {
        return (Integer) respond(0);
    }

    @JavascriptInterface
    public void SETTER_videoWindowMode(int mode) {
        ensureConfigured();
    }

    @JavascriptInterface
    public int GETTER_volume() {
        // Reads the level from the shared volume control, so it does not depend on any player
        // existing.
        return (Integer) wrapValue(AppContext.component.getVolumeControl().getVolumePercent());
    }

    @JavascriptInterface
    public void SETTER_volume(int volume) {
        ensureActive();
        // The percentage is passed to the volume control as given, with no range check here.
        AppContext.component.getVolumeControl().setVolumePercent(volume);
    }

    @JavascriptInterface
    public void setViewport(String viewportJson) {
        // Delegates with an empty JSON object as the options.
        setViewport(viewportJson, "{}");
    }

    @JavascriptInterface
    public void setViewport(String viewportJson, String optionsJson) {
        // Both JSON strings are parsed before ensureConfigured runs, and only the viewport is
        // applied to the player.
        Viewport viewport = JsonUtil.fromJson(viewportJson, Viewport.class);
        ViewportOptions viewportOptions = JsonUtil.fromJson(optionsJson, ViewportOptions.class);
        ensureConfigured();
        Object current = player().value;
        if (current != null) {
            applyViewport(viewport, (Player) current);
        }
    }

    @Override
    public void release() {
        Disposable subscription = this.eventSubscription;
        // Later calls to release find the subscription already disposed and do nothing.
        if (subscription != null && !subscription.isDisposed())
            this.eventSubscription.dispose();
    }

    public final void onPlayerEvent(PlayerEvent event) {
        // Events already marked consumed are skipped, so the page never sees them.
        if (event.consumed)
            return;
        Object callback;
        // Event types map to page handler names: 1 to onPlayEnd, 6 and 17 to onPlayError, 2 and 8
        // to onPlayStart, 7 to onContentInfo and 10 to onTracksInfo, while any other type is
        // ignored. Each dispatch needs a callback from callback(), and without one the event is
        // lost.
        switch (event.type) {
            case 1:
                callback = callback().value;
                if (callback != null) {
                    dispatchEventToJs("onPlayEnd", (JsCallback) callback);
                }
                break;
            case 6:
            case 17:
                callback = callback().value;
                if (callback != null) {
                    dispatchEventToJs("onPlayError", (JsCallback) callback);
                }
                break;
            case 2:
            case 8:
                callback = callback().value;
                if (callback != null) {
                    dispatchEventToJs("onPlayStart", (JsCallback) callback);
                }
                break;
            case 7:
                callback = callback().value;
                if (callback != null) {
                    dispatchEventToJs("onContentInfo", (JsCallback) callback);
                }
                break;
            case 10:
                callback = callback().value;
                if (callback != null) {
                    dispatchEventToJs("onTracksInfo", (JsCallback) callback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets aspect mode 0 on the player.
     *
     * @param player The {@code Player} instance to configure
     */
    public static void applyAspectDefault(Player player) {
        player.setAspectMode(0);
    }

    /**
     * Sets aspect mode 303 on the player.
     *
     * @param player The {@code Player} instance to configure
     */
    public static void applyAspectOriginal(Player player) {
        player.setAspectMode(303);
    }

    /**
     * Sets aspect mode 302 on the player.
     *
     * @param player The {@code Player} instance to configure
     */
    public static void applyAspectStretch(Player player) {
        player.setAspectMode(302);
    }

    /**
     * Sets aspect mode 301 on the player.
     *
     * @param player The {@code Player} instance to configure
     */
    public static void applyAspectCrop(Player player) {
        player.setAspectMode(301);
    }

    /**
     * Selects an audio track.
     *
     * @param player The {@code Player} instance to select a track for
     */
    public static void setAudioTrack(final int pid, Player player) {
        // Uses track type 1, while setSubtitleTrack passes type 2, and both pass 3 as the last
        // argument.
        player.selectTrack(1, pid, 3);
    }

    /**
     * Switches fullscreen and refreshes the video.
     *
     * @param player The {@code Player} instance to invoke the {@code refreshVideoSize} method on
     * @param enable Whether to enable fullscreen or not
     */
    public static void applyFullscreen(boolean enable, Player player) {
        // refreshVideoSize runs after setFullScreen so the refresh sees the new mode.
        player.setFullScreen(enable);
        player.refreshVideoSize();
    }

    /**
     * Seeks to a position given in seconds.
     *
     * @param player          The {@code Player} instance to seek to a given position
     * @param positionSeconds The time in seconds to seek to
     */
    public static void seekToSeconds(int positionSeconds, Player player) {
        // Multiplying by 1000L computes in long, so 3000000 seconds gives 3000000000 ms instead of
        // wrapping around as an int would.
        player.seekTo(positionSeconds * 1000L);
    }

    /**
     * Applies the subtitles encoding.
     *
     * @param encoding Subtitles encoding, for example UTF-8
     * @param player   The {@code Player} instance to apply the setting for
     */
    public static void setSubtitlesEncoding(String encoding, Player player) {
        player.setEncoding(encoding);
    }

    /**
     * Selects a subtitle track.
     *
     * @param player The {@code Player} instance to select a track for
     */
    public static void setSubtitleTrack(final int pid, Player player) {
        player.selectTrack(2, pid, 3);
    }

    /**
     * Calculates and returns in seconds the value identified by {@link Player#getCurrentPosition()}.
     *
     * @param player The {@code Player} to get the property value from
     * @return Converted from milliseconds to seconds
     */
    public static Long getPositionSeconds(Player player) {
        // Integer division truncates, so 59999 ms gives 59 seconds.
        return player.getCurrentPosition() / 1000L;
    }

    /**
     * Calculates and returns in seconds the value identified by {@link Player#getDuration()}.
     *
     * @param player The {@code Player} to get the property value from
     * @return Converted from milliseconds to seconds
     */
    public static Long getDurationSeconds(Player player) {
        return player.getDuration() / 1000L;
    }

    /**
     * Calculates and returns the percent the player has progressed.
     *
     * @param player The {@code Player} to get the value percent from
     * @return The percent
     */
    public static Float percentPlayed(Player player) {
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // A zero duration returns 0 instead of dividing by zero; otherwise a position of 30000 ms
        // in a 120000 ms duration gives 25.0.
        return duration != 0L ? (float) position / duration * 100f : 0f;
    }

    /**
     * Shows or hides subtitles on the main thread.
     *
     * @param visible If true, the subtitles will be shown during playback
     * @param player  The {@code Player} instance to set the subtitles for
     */
    public void applySubtitlesVisible(boolean visible, Player player) {
        Runnable task = () -> player.setSubtitlesEnabled(visible);
        Object context = context().value;
        if (context != null) {
            // With no context available the Runnable is never run, although the caller has already
            // saved the setting.
            CommonUtils.runOnMainThread((Context) context, task);
        }
    }

    /**
     * Applies the viewport bounds to the player.
     *
     * @param viewport {@code Viewport} instance containing location of player and size
     * @param player   The {@code Player} instance to apply the settings for
     */
    public static void applyViewport(Viewport viewport, Player player) {
        // The arguments are passed as width and height first, then x and y.
        player.setVideoRect(viewport.width, viewport.height, viewport.x, viewport.y);
    }

    /**
     * Starts playback of the given source.
     *
     * @param dataSource {@code MediaSource} instance containing information of where and how to load the media file
     * @param settings   {@code StreamSettings} instance containing actual settings of the stream
     * @param player     {@code Player} instance for starting the playback
     */
    public static void startPlaybackWith(MediaSource dataSource, StreamSettings settings,
                                         Player player) {
        player.openMedia(dataSource, settings);
    }

    /**
     * Sets the start position on the source and starts playback if a player is available.
     *
     * @param settings   The settings to configure the player accordingly for this playback
     * @param dataSource The {@code MediaSource} instance holding information about where to playback from
     */
    public void openMediaItem(StreamSettings settings, MediaSource dataSource) {
        // The start position is set on the source before the player opens it; with no player the
        // source is configured but never played.
        dataSource.setStartPosition(settings.playbackPosition);
        Object current = player().value;
        if (current != null) {
            startPlaybackWith(dataSource, settings, (Player) current);
        }
    }

    public void dispatchEventToJs(String eventName, JsCallback callback) {
        // Builds a snippet that calls stbPlayerManager.list[0] with the named handler only if that
        // member is a function. The try/catch swallows any error on the page side, so a missing
        // manager or handler fails silently, and both indices are always 0.
        final String command = String.format("try { if(typeof stbPlayerManager.list[%d]['%s'] === 'function') stbPlayerManager.list[%d].%s(); } catch(e){}",
                0, eventName, 0, eventName);
        callback.evaluateJs(command);
    }
}
