package unnamed;

/** The changes the app makes to the application settings row. */
public interface SettingsWriter {

    void setFirstStart(Boolean firstStart);

    void setNetworkCacheSize(Integer network_cache_size);

    void setNetworkEnableCache(Boolean network_enable_cache);

    void setProfileId(Long profile_id);

    void setTempDirForUpdates(String temp_dir_for_updates);

    void setVideoAspectRatio(Integer video_aspect_ratio);
}
