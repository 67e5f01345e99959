/*
 * Holds one movie record as decoded from JSON by Gson, with each public field bound to a JSON key
 * through @SerializedName so the Java names can differ from the snake_case keys. Lombok generates
 * equals, hashCode and toString over all fields, so two records compare equal only when every
 * field matches. The class has no logic of its own, and callers read and write the public fields
 * directly.
 */
package unnamed;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

/**
 * The generated equals and hashCode use the mutable public fields, so changing any field after a
 * record is put in a HashSet or used as a HashMap key changes its hash, and that lookup can then
 * fail to find it.
 */
@EqualsAndHashCode
@ToString
public final class Movie {

    /**
     * Integer rather than int, so a missing or JSON null id stays null instead of defaulting to 0;
     * hd, lowQuality, sd, lock, fav and forRent follow the same rule.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("owner")
    public String owner;

    @SerializedName("name")
    public String name;

    @SerializedName("old_name")
    public String oldName;

    @SerializedName("o_name")
    public String oName;

    @SerializedName("fname")
    public String fname;

    @SerializedName("description")
    public String description;

    @SerializedName("pic")
    public String pic;

    /**
     * Kept as text like most number-like fields here (cost, year, rates, counts), so callers must
     * parse them and handle null or non-numeric values themselves.
     */
    @SerializedName("cost")
    public String cost;

    @SerializedName("time")
    public String time;

    @SerializedName("file")
    public String file;

    @SerializedName("path")
    public String path;

    @SerializedName("protocol")
    public String protocol;

    @SerializedName("rtsp_url")
    public String rtspUrl;

    @SerializedName("censored")
    public String censored;

    @SerializedName("hd")
    public Integer hd;

    /**
     * With Gson's default settings, a List<Object> is filled with generic types for each element,
     * such as strings, Doubles for numbers and maps for objects, so a JSON element 3 arrives as
     * 3.0.
     */
    @SerializedName("series")
    public List<Object> series;

    @SerializedName("volume_correction")
    public String volumeCorrection;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("genre_id")
    public String genreId;

    @SerializedName("genre_id_1")
    public String genreId1;

    @SerializedName("genre_id_2")
    public String genreId2;

    @SerializedName("genre_id_3")
    public String genreId3;

    @SerializedName("genre_id_4")
    public String genreId4;

    @SerializedName("cat_genre_id_1")
    public String catGenreId1;

    @SerializedName("cat_genre_id_2")
    public String catGenreId2;

    @SerializedName("cat_genre_id_3")
    public String catGenreId3;

    @SerializedName("cat_genre_id_4")
    public String catGenreId4;

    @SerializedName("director")
    public String director;

    @SerializedName("actors")
    public String actors;

    @SerializedName("year")
    public String year;

    @SerializedName("accessed")
    public String accessed;

    @SerializedName("status")
    public String status;

    @SerializedName("disable_for_hd_devices")
    public String disableForHdDevices;

    @SerializedName("added")
    public String added;

    @SerializedName("count")
    public String count;

    @SerializedName("count_first_0_5")
    public String countFirst05;

    @SerializedName("count_second_0_5")
    public String countSecond05;

    @SerializedName("vote_sound_good")
    public String voteSoundGood;

    @SerializedName("vote_sound_bad")
    public String voteSoundBad;

    @SerializedName("vote_video_good")
    public String voteVideoGood;

    @SerializedName("vote_video_bad")
    public String voteVideoBad;

    @SerializedName("rate")
    public String rate;

    @SerializedName("last_rate_update")
    public String lastRateUpdate;

    @SerializedName("last_played")
    public String lastPlayed;

    @SerializedName("for_sd_stb")
    public String forSdStb;

    @SerializedName("kinopoisk_id")
    public String kinopoiskId;

    @SerializedName("rating_kinopoisk")
    public String ratingKinopoisk;

    @SerializedName("rating_count_kinopoisk")
    public String ratingCountKinopoisk;

    @SerializedName("rating_imdb")
    public String ratingImdb;

    @SerializedName("rating_count_imdb")
    public String ratingCountImdb;

    @SerializedName("rating_last_update")
    public String ratingLastUpdate;

    @SerializedName("age")
    public String age;

    @SerializedName("rating_mpaa")
    public String ratingMpaa;

    @SerializedName("high_quality")
    public String highQuality;

    @SerializedName("comments")
    public String comments;

    @SerializedName("low_quality")
    public Integer lowQuality;

    @SerializedName("country")
    public String country;

    @SerializedName("screenshots")
    public String screenshots;

    @SerializedName("sd")
    public Integer sd;

    @SerializedName("lock")
    public Integer lock;

    @SerializedName("fav")
    public Integer fav;

    @SerializedName("for_rent")
    public Integer forRent;

    @SerializedName("screenshot_uri")
    public String screenshotUri;//URI скриншота

    @SerializedName("genres_str")
    public String genresStr;

    @SerializedName("cmd")
    public String cmd;

    @SerializedName("week_and_more")
    public String weekAndMore;

}
