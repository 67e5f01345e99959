package unnamed;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates equals, hashCode and toString from every field. Changing a public field after
 * the object is stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
 */
@EqualsAndHashCode
@ToString
public final class Movie {

    @h72("id")
    public Integer id;

    @h72("owner")
    public String owner;

    @h72("name")
    public String name;

    @h72("old_name")
    public String oldName;

    @h72("o_name")
    public String oName;

    @h72("fname")
    public String fname;

    @h72("description")
    public String description;

    @h72("pic")
    public String pic;

    @h72("cost")
    public String cost;

    @h72("time")
    public String time;

    @h72("file")
    public String file;

    @h72("path")
    public String path;

    @h72("protocol")
    public String protocol;

    @h72("rtsp_url")
    public String rtspUrl;

    @h72("censored")
    public String censored;

    /**
     * Boxed Integer fields like this one can be null. Unboxing a null into int throws
     * NullPointerException.
     */
    @h72("hd")
    public Integer hd;

    /**
     * Elements have no fixed type. Equality compares the lists element by element, so it depends
     * on each element's own equals.
     */
    @h72("series")
    public List<Object> series;

    @h72("volume_correction")
    public String volumeCorrection;

    @h72("category_id")
    public String categoryId;

    @h72("genre_id")
    public String genreId;

    @h72("genre_id_1")
    public String genreId1;

    @h72("genre_id_2")
    public String genreId2;

    @h72("genre_id_3")
    public String genreId3;

    @h72("genre_id_4")
    public String genreId4;

    @h72("cat_genre_id_1")
    public String catGenreId1;

    @h72("cat_genre_id_2")
    public String catGenreId2;

    @h72("cat_genre_id_3")
    public String catGenreId3;

    @h72("cat_genre_id_4")
    public String catGenreId4;

    @h72("director")
    public String director;

    @h72("actors")
    public String actors;

    /**
     * Year and the counts, votes and ratings below are held as strings. Numeric use needs parsing
     * and must cope with null or non-numeric text.
     */
    @h72("year")
    public String year;

    @h72("accessed")
    public String accessed;

    @h72("status")
    public String status;

    @h72("disable_for_hd_devices")
    public String disableForHdDevices;

    @h72("added")
    public String added;

    @h72("count")
    public String count;

    @h72("count_first_0_5")
    public String countFirst05;

    @h72("count_second_0_5")
    public String countSecond05;

    @h72("vote_sound_good")
    public String voteSoundGood;

    @h72("vote_sound_bad")
    public String voteSoundBad;

    @h72("vote_video_good")
    public String voteVideoGood;

    @h72("vote_video_bad")
    public String voteVideoBad;

    @h72("rate")
    public String rate;

    @h72("last_rate_update")
    public String lastRateUpdate;

    @h72("last_played")
    public String lastPlayed;

    @h72("for_sd_stb")
    public String forSdStb;

    @h72("kinopoisk_id")
    public String kinopoiskId;

    @h72("rating_kinopoisk")
    public String ratingKinopoisk;

    @h72("rating_count_kinopoisk")
    public String ratingCountKinopoisk;

    @h72("rating_imdb")
    public String ratingImdb;

    @h72("rating_count_imdb")
    public String ratingCountImdb;

    @h72("rating_last_update")
    public String ratingLastUpdate;

    @h72("age")
    public String age;

    @h72("rating_mpaa")
    public String ratingMpaa;

    @h72("high_quality")
    public String highQuality;

    @h72("comments")
    public String comments;

    @h72("low_quality")
    public Integer lowQuality;

    @h72("country")
    public String country;

    @h72("screenshots")
    public String screenshots;

    @h72("sd")
    public Integer sd;

    @h72("lock")
    public Integer lock;

    @h72("fav")
    public Integer fav;

    @h72("for_rent")
    public Integer forRent;

    @h72("screenshot_uri")
    public String screenshotUri;//URI скриншота

    @h72("genres_str")
    public String genresStr;

    @h72("cmd")
    public String cmd;

    @h72("week_and_more")
    public String weekAndMore;

}
