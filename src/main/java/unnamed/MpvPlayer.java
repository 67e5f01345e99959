/*
 * Plays video by driving the native mpv player through the static MPVLib API. initSurface copies
 * two bundled asset files into the app files directory once per process, then calls initMpv.
 * initMpv destroys any running instance, sets options, initializes, registers the event observer,
 * attaches the current surface and observes properties. The volatile initialized flag gates nearly
 * every MPVLib call, release clears it, and start runs a full release, init and loadfile cycle for
 * each stream. The property helpers return defaults while mpv is not initialized or a value is
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import is.xyz.mpv.MPVLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class MpvPlayer extends VideoPlayerBase
{
	/**
	 * Static, so it is shared by every instance; it is set after the loop whatever the copy
	 * outcomes, so extraction runs at most once per process.
	 */
	public static boolean assetsExtracted = false;

	/**
	 * Volatile so that a release on one thread is seen by isInitialized checks on other threads.
	 */
	public volatile boolean initialized = false;
	public final PlayerConfig config;

	public MpvPlayer(PlayerContext playerContext)
	{
		super(playerContext);
		config = settings.getPlayerConfig(this);
	}

	public final boolean isInitialized()
	{
		if(!initialized)
			Logger.root.debug("MPV is not initialized");
		return initialized;
	}

	@Override
	public void initSurface()
	{
		super.initSurface();

		if(!assetsExtracted)
		{
			String[] assets = {
					"subfont.ttf",
					"cacert.pem"};

			// The files directory is also passed to mpv as config-dir, and cacert.pem there is
			// used as tls-ca-file in initMpv.
			File file = getContext().getApplicationContext().getFilesDir();
			AssetManager am = getContext().getApplicationContext().getAssets();

			for(String asset:assets)
			{
				InputStream is = null;
				FileOutputStream fos = null;
				try
				{
					is = am.open(asset, AssetManager.ACCESS_STREAMING);
					fos = new FileOutputStream(new File(file, asset));
					StreamUtils.copy(is, fos);
				}
				catch(IOException e)
				{
					Logger.root.error(e);
				}
				finally
				{
					StreamUtils.closeQuietly(is);
					if(fos != null)
					{
						try
						{
							fos.close();
						}
						catch(IOException ignored)
						{
						}
					}
				}
			}
			assetsExtracted = true;
		}

		initMpv();
	}

	public final void initMpv()
	{
		File filesDir = getContext().getApplicationContext().getFilesDir();
		// MPVLib is static, so an existing instance is torn down before create to keep a single
		// native player.
		if(initialized)
			release();

		MPVLib.create(getContext().getApplicationContext());
		// config and config-dir are set before MPVLib.init, because mpv reads its config file
		// during init.
		MPVLib.setOptionString("config", "yes");
		MPVLib.setOptionString("config-dir", filesDir.getPath());
		MPVLib.init();
		MPVLib.clearObservers();

		AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		if(am != null)
		{
			// Device output buffer size and sample rate are passed to the OpenSL ES output as
			// strings; they are skipped if the audio service is unavailable.
			String size = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
			String rate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

			MPVLib.setOptionString("opensles-frames-per-buffer", size);
			MPVLib.setOptionString("opensles-sample-rate", rate);
		}

		String debandMode = config.getDebandMode();
		if("gradfun".equals(debandMode))
			MPVLib.setOptionString("vf", "gradfun=radius=12");
		else if("gpu".equals(debandMode))
			MPVLib.setOptionString("deband", "yes");

		String videoSyncMode = config.getVideoSync();
		MPVLib.setOptionString("video-sync", videoSyncMode);

		if(config.isInterpolationEnabled())
		{
			// Interpolation is enabled anyway; only a debug message warns when video-sync is not a
			// display mode.
			if(!videoSyncMode.startsWith("display-"))
				Logger.root.debug("Interpolation enabled but video-sync not set to a 'display' mode, this won't work!");
			MPVLib.setOptionString("interpolation", "yes");
		}

		MPVLib.setOptionString("gpu-debug", config.isGpuDebugEnabled() ? "yes" : "no");

		if(config.isFastDecodingEnabled())
		{
			MPVLib.setOptionString("vd-lavc-fast", "yes");
			MPVLib.setOptionString("vd-lavc-skiploopfilter", "nonkey");
		}

		String scale = config.getScaleFilter();
		if(!scale.isEmpty())
		{
			MPVLib.setOptionString("scale", scale);
		}

		String downscale = config.getDownscaleFilter();
		if(!downscale.isEmpty())
			MPVLib.setOptionString("dscale", downscale);

		String tscale = config.getTemporalScaleFilter();
		if(!tscale.isEmpty())
		{
			MPVLib.setOptionString("tscale", tscale);
		}

		// 32 * 1024 * 1024 = 33554432 bytes for the demuxer cache.
		final int CACHE_SIZE = 32 * 1024 * 1024;
		MPVLib.setOptionString("demuxer-max-bytes", String.valueOf(CACHE_SIZE));

		MPVLib.setOptionString("vo", "gpu");
		MPVLib.setOptionString("gpu-context", "android");

		String hwdec = config.isHardwareDecodingEnabled() ? "mediacodec-copy" : "no";
		MPVLib.setOptionString("hwdec", hwdec);
		MPVLib.setOptionString("hwdec-codecs", "h264,hevc,mpeg4,mpeg2video,vp8,vp9");

		MPVLib.setOptionString("ao", "opensles");

		MPVLib.setOptionString("tls-verify", "yes");
		MPVLib.setOptionString("tls-ca-file", filesDir.getPath() + "/cacert.pem");

		MPVLib.setPropertyInt("vid", 1);

// MPV Events:
		PlayerEventObserver playerEventObserver = new PlayerEventObserver(this);
		MPVLib.addObserver(playerEventObserver);

		// Must be set before attaching the surface, because setSurface returns without attaching
		// while initialized is false.
		initialized = true;

		Surface surface = getSurface().value;
		if(surface != null)
			setSurface(surface);

		MPVLib.setPropertyInt("vid", 1);


		MPVLib.observeProperty("time-pos", 4); // MPV_FORMAT_INT64
		MPVLib.observeProperty("duration", 4); // MPV_FORMAT_INT64
		MPVLib.observeProperty("pause", 3); // MPV_FORMAT_FLAG
		MPVLib.observeProperty("track-list", 0); // MPV_FORMAT_NONE
	}

	@Override
	public void play()
	{
		if(isInitialized())
		{
			MPVLib.setPropertyBoolean("pause", false);
			setState(2);
		}
	}

	@Override
	public void pause()
	{
		if(isInitialized())
		{
			MPVLib.setPropertyBoolean("pause", true);
		}
	}

	@Override
	public void seekTo(long mSec)
	{
		if(isInitialized())
		{
			// Integer division drops the sub-second part, e.g. 12999 ms seeks to 12 s, and mpv
			// snaps the absolute seek to keyframes.
			long timeInS = mSec / 1000;
			MPVLib.command(new String[]{"seek", "" + timeInS, "absolute+keyframes"});
		}
	}

	@Override
	public String getEncoding()
	{
		return orDefault(getStringProperty("sub-codepage", "utf-8"));
	}

	@Override
	public boolean supportsSubtitles()
	{
		return true;
	}

	@Override
	public boolean isPlaying()
	{
		ensureMainThread();

		if(isInitialized())
		{
			Boolean coreIdle = MPVLib.getPropertyBoolean("core-idle");
			MPVLib.getPropertyBoolean("idle");

			// Playing is reported as the mpv core not being idle; the idle property read above has
			// no effect on the result.
			return !coreIdle;
		}
		else
			return false;
	}

	@Override
	public long getCurrentPosition()
	{
		if(isInitialized())
		{
			// time-pos is read as whole seconds and converted, e.g. 75 becomes 75000 ms; a null
			// read gives 0.
			Optional<Integer> position = Optional.ofNullable(MPVLib.getPropertyInt("time-pos"));
			return (position.isPresent()
					? Optional.ofNullable(positionToMillis(position.value))
					: (Optional<Long>) Optional.EMPTY).orElse(0L);
		}
		else
			return 0L;
	}

	public static Long positionToMillis(Integer secondsPosition)
	{
		// Multiplying by the long 1000L makes the product long, so large second counts do not
		// overflow int.
		return secondsPosition * 1000L;
	}

	@Override
	public long getDuration()
	{
		if(isInitialized())
		{
			Optional<Integer> duration = Optional.ofNullable(MPVLib.getPropertyInt("duration"));
			return (duration.isPresent()
					? Optional.ofNullable(durationToMillis(duration.value))
					: (Optional<Long>) Optional.EMPTY).orElse(0L);
		}
		else
			return 0L;
	}

	public static Long durationToMillis(Integer durationSeconds)
	{
		return durationSeconds * 1000L;
	}

	@Override
	public void setVolume(float normalized)
	{
		ensureMainThread();

		if(!isInitialized())
			return;

		// Scales the 0..1 input by mpv's volume-max, e.g. 0.5 with a max of 130 sets volume 65; if
		// volume-max cannot be read it defaults to 0 and volume becomes 0.
		int volumeMax = getIntProperty("volume-max", 0);
		setIntPropertySafe("volume", (int)(normalized * volumeMax));
	}

	@Override
	public float getVolume()
	{
		ensureMainThread();

		if(!isInitialized())
			return 0;

		int volume = getIntProperty("volume", 0);
		int volumeMax = getIntProperty("volume-max", 0);
		// Inverse of setVolume, e.g. 65 / 130 = 0.5; a zero max returns 0 instead of dividing by
		// zero.
		if(volumeMax != 0)
			return (float)(volume) / volumeMax;
		else
			return 0;
	}

	@Override
	public void setMuted(boolean muted)
	{
		Logger.tag("[player:mpv]").info("setMuted(%s)", muted);
		setStringPropertySafe("mute", muted ? "yes" : "no");
	}

	@Override
	public boolean isMuted()
	{
		return orDefault(getStringProperty("mute", "no").equals("yes"));
	}

	@Override
	public void setSubtitlesEnabled(boolean enabled)
	{
		ensureMainThread();
		// auto lets mpv choose a subtitle track, and no turns subtitles off.
		setStringPropertySafe("sid", enabled ? "auto" : "no");
	}

	@Override
	public void setEncoding(String encoding)
	{
		ensureMainThread();
		setStringPropertySafe("sub-codepage", encoding);
	}

	@Override
	public int getBufferPercentage()
	{
		if(isInitialized())
		{
			Integer bufferPercent = Optional.ofNullable(MPVLib.getPropertyInt("cache-buffering-state")).orElse(0);
			return orDefault(bufferPercent);
		}
		else
			return orDefault(0);
	}

	@Override
	public void setSurface(Surface surface)
	{
		ensureMainThread();

		if(isInitialized())
		{
			MPVLib.attachSurface(surface);
			MPVLib.setPropertyInt("vid", 1);
		}
	}

	@Override
	public void onSurfaceDetached()
	{
		ensureMainThread();

		if(isInitialized())
		{
			MPVLib.detachSurface();
		}
	}

	@Override
	public boolean isStretchMode()
	{
		return true;
	}

	@Override
	public void setFixedSurfaceSize(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight)
	{
		onStateUpdated();
		SurfaceHolder surfaceHolder = getSurfaceHolderOptional().value;
		// The holder is fixed to the video dimensions; the surface dimensions are not used.
		if(surfaceHolder != null)
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
	}

	@Override
	public void resetTrackLists()
	{
		super.resetTrackLists();

		if(!isInitialized())
			return;

		// Walks mpv's track-list by index and builds one TrackInfo for each internal track; an
		// unknown type ends the whole scan, so later tracks are not added.
		int count = getIntProperty("track-list/count", 0);
		for(int i = 0; i < count; i++)
		{
			// external tracks are not listed
			if("yes".equals(getStringProperty("track-list/" + i + "/external", "")))
				continue;

			String type = getStringProperty("track-list/" + i + "/type", "");
			int trackType;
			switch(type)
			{
				case "video":
				{
					// The type codes 0, 1 and 2 line up with selectTrack, where 1 selects audio
					// and 2 subtitles.
					trackType = 0;
					break;
				}
				case "audio":
				{
					trackType = 1;
					break;
				}
				case "sub":
				{
					trackType = 2;
					break;
				}
				default:
				{
					Logger.root.info("Unknown track type '%s'", type);
					return;
				}
			}

			int id = getIntProperty("track-list/" + i + "/id", 0);
			String title = getStringProperty("track-list/" + i + "/title", "N/A");
			String lang = getStringProperty("track-list/" + i + "/lang", "");
			String codec = getStringProperty("track-list/" + i + "/codec", "");
			String externalFilename = getStringProperty("track-list/" + i + "/external-filename", "");

			String selectedKey = "track-list/" + i + "/selected";
			// The selected flag is read only while initialized; a missing or null value counts as
			// not selected.
			Optional<Boolean> ready = getReadyState();
			Optional<Boolean> selectedValue = ready.isPresent()
					? Optional.ofNullable(MPVLib.getPropertyBoolean(selectedKey))
					: (Optional<Boolean>) Optional.EMPTY;
			if(selectedValue.isPresent() && !Objects.nonNull(selectedValue.value))
				selectedValue = (Optional<Boolean>) Optional.EMPTY;
			boolean selected = selectedValue.orElse(Boolean.FALSE);

			// Joins the non-empty parts, each followed by a space, e.g. title Main, lang eng,
			// codec h264 gives "Main eng h264 ".
			StringBuilder name = new StringBuilder();
			if(!title.isEmpty())
			{
				name.append(title);
				name.append(" ");
			}
			if(!lang.isEmpty())
			{
				name.append(lang);
				name.append(" ");
			}
			if(!codec.isEmpty())
			{
				name.append(codec);
				name.append(" ");
			}
			if(!externalFilename.isEmpty())
			{
				name.append(externalFilename);
				name.append(" ");
			}

			// Adds a two-letter form so both long and short codes are listed, e.g. eng gives en.
			String shortLang = lang.length() > 2 ? lang.substring(0, 2) : lang;
			String[] languages = {lang, shortLang};
			TrackInfo track = new TrackInfo(false, trackType, id, name.toString(), null, languages, codec, null, 0, 0, 0, "", 0, selected, 0);
			// trackLists is locked because selectTrack also changes it.
			synchronized(trackLists)
			{
				trackLists.addTrack(track);
			}
		}
	}

	@Override
	public Optional<TrackInfo> selectTrack(int type, int trackId, int index)
	{
		ensureMainThread();

		// Records the chosen list index, then tells mpv the track id; -1 disables the stream with
		// "no". Other types are ignored, and the result is always empty.
		if(type == 1)
		{
			synchronized(trackLists)
			{
				trackLists.audioTracks.selectedIndex = index;
			}
			if(trackId != -1)
				setIntPropertySafe("aid", trackId);
			else
				setStringPropertySafe("aid", "no");
		}
		else if(type == 2)
		{
			synchronized(trackLists)
			{
				trackLists.subtitleTracks.selectedIndex = index;
			}
			if(trackId != -1)
				setIntPropertySafe("sid", trackId);
			else
				setStringPropertySafe("sid", "no");
		}
		return (Optional<TrackInfo>) Optional.EMPTY;
	}

	@Override
	public boolean isRendering()
	{
		return orDefault(true);
	}

	@Override
	public void onLayoutChanged()
	{
		// panscan and keepaspect are reset before the switch, so a previous crop or stretch mode
		// does not leak into the new one.
		setStringPropertySafe("panscan", "0.0");
		setBooleanPropertySafe("keepaspect", true);

		// Handle SurfaceView stretch modes
		switch(layout.aspectMode)
		{
			case 301: // crop to fill
			{
				setIntPropertySafe("video-aspect", -1);
				setStringPropertySafe("panscan", "1.0");
				break;
			}
			case 303: // stretch
			{
				setIntPropertySafe("video-aspect", -1);
				setBooleanPropertySafe("keepaspect", false);
				break;
			}
			case 11:
			{
				setStringPropertySafe("video-aspect", "16:9");
				break;
			}
			case 12:
			{
				setStringPropertySafe("video-aspect", "16:10");
				break;
			}
			case 13:
			{
				setStringPropertySafe("video-aspect", "4:3");
				break;
			}
			case 14:
			{
				setStringPropertySafe("video-aspect", "2:1");
				break;
			}
			case 15:
			{
				setStringPropertySafe("video-aspect", "21:9");
				break;
			}
			case 101:
			{
				setStringPropertySafe("video-aspect", "1:1");
				break;
			}
			case 102:
			{
				setStringPropertySafe("video-aspect", "5:4");
				break;
			}

			case 103:
			{
				setStringPropertySafe("video-aspect", "11:8");
				break;
			}
			case 104:
			{
				setStringPropertySafe("video-aspect", "14:10");
				break;
			}
			case 105:
			{
				setStringPropertySafe("video-aspect", "3:2");
				break;
			}
			case 106:
			{
				setStringPropertySafe("video-aspect", "14:9");
				break;
			}
			case 201:
			{
				setStringPropertySafe("video-aspect", "2.35:1");
				break;
			}
			case 202:
			{
				setStringPropertySafe("video-aspect", "2.39:1");
				break;
			}
			case 203:
			{
				setStringPropertySafe("video-aspect", "2.414:1");
				break;
			}
			case 204:
			{
				setStringPropertySafe("video-aspect", "2.76:1");
				break;
			}

			default:
			{
				setIntPropertySafe("video-aspect", -1);
				break;
			}
		}
	}

	@Override
	public void release()
	{
		ensureMainThread();

		if(initialized)
		{
			// The flag is cleared before teardown, so gated calls stop using MPVLib before
			// destroy; a second release does nothing.
			initialized = false;
			detachSurface();
			MPVLib.detachSurface();
			MPVLib.clearObservers();
			MPVLib.destroy();

			// Runs only when an instance was actually torn down.
			resetSurfaceFormat();
		}
	}

	@Override
	public int getMinBufferMs()
	{
		return 0;
	}

	public final Optional<Boolean> getReadyState()
	{
		// Turns the flag into a presence check: present with true when initialized, empty
		// otherwise; the helpers below call MPVLib only when it is present.
		Optional<Boolean> ready = Optional.ofNullable(isInitialized());
		return ready.isPresent() && !ready.value ? (Optional<Boolean>) Optional.EMPTY : ready;
	}

	public final int getIntProperty(String property, int defValue)
	{
		// Returns defValue both when mpv is not initialized and when MPVLib returns null.
		Optional<Boolean> ready = getReadyState();
		Optional<Integer> value = ready.isPresent()
				? Optional.ofNullable(MPVLib.getPropertyInt(property))
				: (Optional<Integer>) Optional.EMPTY;
		if(value.isPresent() && !Objects.nonNull(value.value))
			value = (Optional<Integer>) Optional.EMPTY;
		return value.orElse(defValue);
	}

	public final String getStringProperty(String property, String defaultValue)
	{
		Optional<Boolean> ready = getReadyState();
		Optional<String> value = ready.isPresent()
				? Optional.ofNullable(MPVLib.getPropertyString(property))
				: (Optional<String>) Optional.EMPTY;
		if(value.isPresent() && !Objects.nonNull(value.value))
			value = (Optional<String>) Optional.EMPTY;
		// A null or missing value falls back to defaultValue.
		String result = value.value;
		return result != null ? result : defaultValue;
	}

	public final int setStringPropertySafe(String property, String value)
	{
		// Returns MPVLib's integer result, or 0 without calling MPVLib when not initialized; the
		// two setters below follow the same pattern.
		Optional<Boolean> ready = getReadyState();
		Optional<Integer> result = ready.isPresent()
				? Optional.ofNullable(setPropertyString(property, value, ready.value))
				: (Optional<Integer>) Optional.EMPTY;
		return result.orElse(0);
	}

	public final int setBooleanPropertySafe(String property, boolean value)
	{
		Optional<Boolean> ready = getReadyState();
		Optional<Integer> result = ready.isPresent()
				? Optional.ofNullable(setPropertyBoolean(property, value, ready.value))
				: (Optional<Integer>) Optional.EMPTY;
		return result.orElse(0);
	}

	public final int setIntPropertySafe(String key, int value)
	{
		Optional<Boolean> ready = getReadyState();
		Optional<Integer> result = ready.isPresent()
				? Optional.ofNullable(setPropertyInt(key, value, ready.value))
				: (Optional<Integer>) Optional.EMPTY;
		return result.orElse(0);
	}

	/**
	 * The Boolean argument only lets the ready value be passed through and is not used.
	 */
	public static Integer setPropertyInt(String key, int value, @SuppressWarnings("unused") Boolean ignored)
	{
		return MPVLib.setPropertyInt(key, value);
	}

	public static Integer setPropertyString(String key, String value, @SuppressWarnings("unused") Boolean ignored)
	{
		return MPVLib.setPropertyString(key, value);
	}

	public static Integer setPropertyBoolean(String key, boolean value, @SuppressWarnings("unused") Boolean ignored)
	{
		return MPVLib.setPropertyBoolean(key, value);
	}

	@Override
	public void onDestroy() { }

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Passes the new surface size as WIDTHxHEIGHT, e.g. 1920x1080.
		setStringPropertySafe("android-surface-size", width + "x" + height);
	}

	@Override
	public void onAudioSession(int sessionId) { }

	@Override
	public void setMediaUrl(String url)
	{
		super.setMediaUrl(url);
		// When initialized, the URL is also passed to mpv's sub-add command.
		if(isInitialized())
			MPVLib.command(new String[]{"sub-add", url});
	}

	@Override
	public void start()
	{
		ensureMainThread();
		// Each start gets a fresh mpv instance; loadfile is issued only if init succeeded, and a
		// null media path becomes an empty URL.
		release();
		initMpv();
		resetSurfaceFormat();

		setState(13);
		Object streamUrl = mediaSource.getPath().value;
		String url = (String) (streamUrl == null ? "" : streamUrl);
		engine.prepare();

		onLayoutChanged();

		if(isInitialized())
			MPVLib.command(new String[]{"loadfile", url});
		else
			Logger.root.debug("Cannot play stream");
	}

	@Override
	public void stop()
	{
		super.stop();
		// The base stop runs first, then the native player is destroyed, so a later start must
		// re-initialize.
		release();
	}

	@Override
	public VideoSize computeVideoWindow()
	{
		VideoSize result = super.computeVideoWindow();
		// Aspect settings are reapplied each time the video window is recomputed.
		onLayoutChanged();
		return result;
	}
}
