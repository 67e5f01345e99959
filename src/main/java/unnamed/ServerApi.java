package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The update server's API: the updates it offers, and where to download one. */
public interface ServerApi {

    /** A system property that, when set, is the update server's base URL instead of DEFAULT_URL. */
    String URL_PROPERTY = "stbemu.update.url";
    String DEFAULT_URL = "https://updates.stb-vendor.example/api/";

    @GET("updates")
    Call<List<UpdateDescriptor>> requestUpdates();

    @GET("info")
    Call<UpdateDescriptor> requestInfo(@Query("hash") String hash);

    static ServerApi create() {
        return new Retrofit.Builder().baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ServerApi.class);
    }
}
