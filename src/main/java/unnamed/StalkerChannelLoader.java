/*
 * Watches Stalker portal traffic by matching URLs against action query strings that its static
 * block adds to the shared knownActions collection. processRequest sends each matching action and
 * the response payload to handleRequest, which parses profile, channel-list and VOD-list JSON and
 * feeds the results into streamInfo. processUrl sends matches to handleLogAction, which records
 * the content id of a play log request. A profile status of 2 can open a login activity carrying
 * the request's URL and headers. Exceptions raised in the handlers are logged rather than
 * rethrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.telvovia.stbemu.activities.StalkerLoginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StalkerChannelLoader extends BaseStalkerLoader {
    /**
     * Captures the run of digits after content_id=; the pattern holds no whitespace or '#', so the
     * COMMENTS flag changes nothing.
     */
    public static final Pattern CONTENT_ID_PATTERN = Pattern.compile("content_id=(\\d+)", Pattern.COMMENTS);

    public final Context context;
    public GsonConfig gson;

    public StalkerChannelLoader(Context context) {
        this.context = context;
        // Both factory lists stay empty, so the reverse-and-append steps leave allFactories empty
        // and no custom type adapters are registered.
        HashMap instanceCreators = new HashMap<>();
        ArrayList<TypeAdapterFactory> factories = new ArrayList<>();
        ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        ArrayList<TypeAdapterFactory> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new GsonConfig(Excluder.DEFAULT, FieldNamingPolicy.IDENTITY, instanceCreators, false, false, false, true, false,
                false, false, LongSerializationPolicy.DEFAULT, null, 2, 2, factories, hierarchyFactories, allFactories);
    }

    static {
        // Runs once when the class loads, putting the actions into the collection shared through
        // BaseStalkerLoader, where containsKnownAction and both process methods look them up.
        BaseStalkerLoader.knownActions.add("?type=itv&action=get_all_channels");
        BaseStalkerLoader.knownActions.add("?type=itv&action=get_ordered_list");
        BaseStalkerLoader.knownActions.add("?type=vod&action=get_ordered_list");
        BaseStalkerLoader.knownActions.add("?type=stb&action=log&real_action=play");
        BaseStalkerLoader.knownActions.add("?type=stb&action=get_profile");
    }

    public static boolean containsKnownAction(String url) {
        for (String action : BaseStalkerLoader.knownActions) {
            // Plain substring test: a URL such as load.php?type=stb&action=get_profile&hd=1
            // matches because the action text appears somewhere in it.
            if (url.contains(action)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void processRequest(RawResponse rawResponse, String payload) {
        String uri = rawResponse.request.url.spec;
        // One dispatch call per action string found in the URL, in the collection's iteration
        // order; a URL matching none is ignored.
        Iterator<String> actions = new FilterIterator<>(ElementStream.of(BaseStalkerLoader.knownActions).iterator, uri::contains);
        while (actions.hasNext()) {
            dispatch(rawResponse, payload, actions.next());
        }
    }

    @Override
    public void processUrl(String url) {
        Iterator<String> actions = new FilterIterator<>(ElementStream.of(BaseStalkerLoader.knownActions).iterator, url::contains);
        while (actions.hasNext()) {
            dispatchUrl(url, actions.next());
        }
    }

    public void dispatch(RawResponse response, String payload, String action) {
        handleRequest(response, action, payload);
    }

    public void dispatchUrl(String url, String action) {
        handleLogAction(url, action);
    }

    public final void handleRequest(RawResponse response, String action, String payload) {
        String url = response.request.url.spec;
        try {
            // There is no default branch, so an action such as the play log, which processUrl
            // handles, passes through here without effect.
            switch (action) {
                case "?type=stb&action=get_profile":
                    handleAuth(url, response, payload);
                    break;
                case "?type=itv&action=get_all_channels":
                case "?type=itv&action=get_ordered_list":
                    // The type is set and the list cleared before parsing, so a payload that fails
                    // to parse or lacks items leaves streamInfo cleared rather than holding the
                    // previous list.
                    streamInfo.setType(1);
                    streamInfo.clear();
                    // The anonymous subclass keeps StalkerResponse<StalkerChannel> in its generic
                    // supertype at run time; a class literal would lose the type argument.
                    Type type = new TypeCapture<StalkerResponse<StalkerChannel>>() {
                    }.type;
                    StalkerResponse<StalkerChannel> channelAnswer = gson.fromJson(payload, type);
                    if (channelAnswer == null) {
                        Logger.DEFAULT.warn("Cannot parse stalker answer", new Object[0]);
                    } else {
                        // Walks answer, data and items in turn; a null at any step leaves values
                        // null, and no channels are added.
                        Optional answer = Optional.ofNullable(channelAnswer);
                        Optional data;
                        if (!answer.isPresent()) {
                            data = Optional.EMPTY;
                        } else {
                            data = Optional.ofNullable(((StalkerResponse) answer.value).data);
                        }
                        Object values = (!data.isPresent() ? Optional.EMPTY : Optional.ofNullable(((StalkerPage) data.value).items)).value;

                        if (values != null) {
                            addChannels((List<StalkerChannel>) values);
                        }
                    }
                    break;
                case "?type=vod&action=get_ordered_list":
                    streamInfo.setType(2);
                    streamInfo.clear();
                    type = new TypeCapture<StalkerResponse<Movie>>() {
                    }.type;
                    StalkerResponse<Movie> movieAnswer = gson.fromJson(payload, type);
                    if (movieAnswer == null) {
                        Logger.DEFAULT.warn("Cannot parse stalker answer", new Object[0]);
                    } else {
                        // A null data object throws NullPointerException here, which this inner
                        // handler logs before the break.
                        try {
                            // addVodItem is handed to the wrapping iterator and the loop pulls
                            // every movie through it; consumeItem itself only reads the id.
                            Iterator<Movie> movies = new PeekIterator<>(
                                    ElementStream.of(movieAnswer.data.items).iterator, this::addVodItem);
                            while (movies.hasNext()) {
                                consumeItem(movies.next());
                            }
                        } catch (Exception e) {
                            Logger.DEFAULT.exception(e);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.DEFAULT.exception(e);
        }
    }

    public static void consumeItem(Movie movie) {
        Integer id = movie.id;
    }

    public final void handleAuth(String url, RawResponse response, String payload) {
        // Chains answer, data and status so that a missing piece at any level gives an empty
        // result instead of a NullPointerException.
        Optional answer = Optional.ofNullable(gson.fromJson(payload, ProfileResponse.class));
        Optional data;
        if (!answer.isPresent()) {
            data = Optional.EMPTY;
        } else {
            data = Optional.ofNullable(((ProfileResponse) answer.value).data);
        }
        Optional status;
        if (!data.isPresent()) {
            status = Optional.EMPTY;
        } else {
            status = Optional.ofNullable(((StatusInfo) data.value).status);
        }
        // Keeps the status only when it is present and equals 2: status 2 opens the auth dialog
        // with 2, while status 1 or no status does nothing.
        Object authStatus = (status.isPresent() && !isAuthRequired((Integer) status.value) ? Optional.EMPTY : status).value;
        if (authStatus != null) {
            launchAuthDialog(url, response, (Integer) authStatus);
        }
    }

    public final void handleLogAction(String url, String action) {
        try {
            switch (action) {
                case "?type=stb&action=log&real_action=play":
                    // Example: a URL containing content_id=1234 stores 1234, and no match stores 0
                    // with a warning. Digits beyond the int range make Integer.valueOf throw,
                    // which the catch below logs, leaving the content id unchanged.
                    Matcher matcher = CONTENT_ID_PATTERN.matcher(url);
                    if (matcher.find()) {
                        Integer contentId = Integer.valueOf(matcher.group(1));
                        streamInfo.setContentId(contentId);
                    } else {
                        streamInfo.setContentId(0);
                        Logger.DEFAULT.warn("Content id not found!", new Object[0]);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.DEFAULT.exception(e);
        }
    }

    public void launchAuthDialog(String url, RawResponse response, Integer status) {
        // Does nothing unless the app config enables the alternative Stalker auth dialog.
        if (((AppConfig) config.get()).use_alt_stalker_auth_dialog) {
            Intent intent = new Intent(context, StalkerLoginActivity.class);
            intent.putExtra("url", url);
            HashMap instanceCreators = new HashMap<>();
            List<TypeAdapterFactory> factories = new ArrayList<>();
            List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
            ArrayList<TypeAdapterFactory> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            // A second configuration, built like the constructor's with no custom factories, turns
            // the original request headers into the JSON carried by the headers extra.
            GsonConfig headersGson = new GsonConfig(Excluder.DEFAULT, FieldNamingPolicy.IDENTITY, instanceCreators, false, false,
                    false, true, false, false, false, LongSerializationPolicy.DEFAULT, null, 2, 2, factories,
                    hierarchyFactories, allFactories);
            intent.putExtra("headers", headersGson.toJson(response.request.headers));
            context.startActivity(intent);
        }
    }

    public final void addChannels(List<StalkerChannel> channels) {
        String message = "Found " + channels + " channels";

        for (StalkerChannel channel : channels) {
            addChannel(channel);
        }
    }

    public void addChannel(StalkerChannel channel) {
        String logo;
        // An empty logo string is treated the same as a missing one.
        if (channel.logo != null && !channel.logo.isEmpty()) {
            logo = channel.logo;
        } else {
            logo = null;
        }
        // Relative logo names get the portal's 320 logo directory prefix: 12.png becomes
        // /stalker_portal/misc/logos/320/12.png, while /img/12.png and anything starting with
        // http, https included, pass through unchanged.
        streamInfo.addItem(
                channel.id, channel.name,
                logo != null
                        ? !logo.startsWith("http") && !logo.startsWith("/")
                                ? "/stalker_portal/misc/logos/320/" + logo
                                : logo
                        : null
        );
    }

    /**
     * Null or empty screenshot_uri falls back to pic, which is passed on unchecked.
     */
    public void addVodItem(Movie movie) {
        String image = movie.screenshotUri;
        streamInfo.addItem(
                movie.id, movie.name,
                image != null && !image.isEmpty() ? movie.screenshotUri : movie.pic
        );
    }

    /**
     * Unboxes status, so a null argument would throw; handleAuth only calls it with a present
     * value.
     */
    public static boolean isAuthRequired(Integer status) {
        return status == 2;
    }
}
