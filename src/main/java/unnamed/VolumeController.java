/*
 * Controls playback volume and mute, either through the current player or through the system music
 * stream and ringer mode. The constructor decides isFixedVolume once and reads the current stream
 * volume. setVolumeIndex keeps volumePercent in step with stream changes, and setVolumePercent
 * changes the stream asynchronously on the handler. On devices whose model starts with AFT, a
 * player that controls its own volume takes precedence over the stream. registerObserver and
 * unregisterObserver attach and detach the settings observer.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class VolumeController implements VolumeControl, ObserverLifecycle {
  public final Context context;
  
  public int volumePercent = 0;
  
  public VolumeSettingsObserver settingsObserver;
  
  public final Handler handler;
  
  public AudioManagerHolder audioController;
  
  public int volumeIndex = 0;
  
  /**
   * Computed once from the build model prefix when the class loads.
   */
  public static boolean isAmazonFireTv = Build.MODEL.startsWith("AFT");
  
  public final PlayerContext playerContext;
  
  public final boolean isFixedVolume;
  
  /**
   * A fixed-size empty list, so no listener can ever match the constructor's filter.
   */
  public static final List<Listener> listeners = Arrays.<Listener>asList(new Listener[0]);
  
  /**
   * A no-op listener handed to requestAudioFocus, so changes in focus are ignored.
   */
  public AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {};
  
  public VolumeController(Context context, ConfigProvider configProvider, PlayerContext playerContext) {
    this.context = context;
    this.playerContext = playerContext;
    // Uses the constructing thread's looper, so later volume changes run on that thread.
    this.handler = new Handler(Looper.myLooper());
    this
      .settingsObserver = new VolumeSettingsObserver(context, this.handler, this);
    this.audioController = new AudioManagerHolder((AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
    // When config does not report a fixed volume, the empty listener search falls through to
    // OptionalValue.EMPTY and isFixedVolume ends up false.
    if (!configProvider.getConfig().hasFixedVolume()) {
      ElementStream stream = ElementStream.of(listeners);
      // The listener list is empty, so this predicate is never reached
      Predicate predicate = (Predicate<Listener>) listener -> {
          String brand = Build.BRAND;
          throw null;
        };
      FilterIterator filterIterator = new FilterIterator<>(stream.iterator, predicate);
      OptionalValue matchingListener;
      if (filterIterator.hasNext()) {
        Object listener = filterIterator.next();
        matchingListener = new OptionalValue<>(listener);
      } else {
        matchingListener = OptionalValue.EMPTY;
      } 
      if (matchingListener.isPresent()) {
        resolveAudioFocus((Listener)matchingListener.value);
        throw null;
      } 
      this.isFixedVolume = (Boolean)((OptionalValue)OptionalValue.EMPTY).orElse(Boolean.FALSE);
    } else {
      this.isFixedVolume = true;
    } 
    // Starts from the stream's current volume; the settings observer reports later changes.
    setVolumeIndex(this.audioController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
  }
  
  @Override
  public void registerObserver() {
    this.context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
  }
  
  /**
   * Returns 0 when the volume is fixed and reads the player's 0 to 1 volume on AFT devices;
   * otherwise it returns the cached percent.
   */
  @Override
  public int getVolumePercent() {
    if (this.isFixedVolume)
      return 0; 
    if (isAmazonFireTv && getCurrentPlayer().controlsVolume())
      return (int)(getCurrentPlayer().getVolume() * 100.0F + 0.0F); 
    return this.volumePercent;
  }
  
  @Override
  public void setVolumeIndex(int volumeIndex) {
    if (this.volumeIndex == volumeIndex)
      return; 
    this.volumeIndex = volumeIndex;
    this.volumePercent = (int)((float)volumeIndex / this.audioController.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0F);
  }
  
  @Override
  public int setVolumePercent(int percent) {
    if (this.isFixedVolume)
      return 0; 
    if (percent > 100)
      return 1; 
    if (isAmazonFireTv && getCurrentPlayer().controlsVolume()) {
      getCurrentPlayer().setVolume(percent / 100.0F);
      this.volumePercent = percent;
      return 0;
    } 
    try {
      this.audioController.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      float volumeMax = this.audioController.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // Rounds toward the requested direction so small steps still move the stream. For 50 percent
      // with a maximum of 15, the raw value is 7.5, which becomes 8 when raising and 7 when
      // lowering.
      double volumeTarget = (this.volumePercent < percent) ? Math.ceil((percent / 100.0F) * volumeMax) : Math.floor((percent / 100.0F) * volumeMax);
      this.volumePercent = percent;
      this.handler.post(() -> applyVolume(volumeTarget));
    } catch (Exception exception) {
      Logger.tree.logError(exception);
    } 
    return 0;
  }
  
  /**
   * Truncates the target to an int index and logs any failure instead of throwing.
   */
  public void applyVolume(double volumeTarget) {
    try {
      this.audioController.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volumeTarget, AudioManager.FLAG_VIBRATE);
      this.audioController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    } catch (Exception exception) {
      Logger.tree.logError(exception);
    } 
  }
  
  public final Player getCurrentPlayer() {
    return this.playerContext.getCurrentPlayer();
  }
  
  public static Boolean resolveAudioFocus(Listener listener) {
    throw null;
  }
  
  @Override
  public void unregisterObserver() {
    if (this.settingsObserver != null)
      this.context.getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver); 
  }
  
  @Override
  public boolean isMuted() {
    if (getCurrentPlayer().controlsMute())
      return getCurrentPlayer().isMuted(); 
    // Without player mute control, any ringer mode other than normal counts as muted.
    return (this.audioController.audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
  }
  
  @Override
  public void setMuted(boolean isMuted) {
    if (getCurrentPlayer().controlsMute()) {
      getCurrentPlayer().setMuted(isMuted);
    } else {
      this.audioController.audioManager.setRingerMode(isMuted ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    } 
  }
  
  public static class Listener {
  }
}
