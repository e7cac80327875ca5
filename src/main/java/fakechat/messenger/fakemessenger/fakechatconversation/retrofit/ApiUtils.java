package fakechat.messenger.fakemessenger.fakechatconversation.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the people service's client. Its API root and image root are the system properties
 * people.api and people.images (e.g. a stand-in's "http://127.0.0.1:8088/"), else TMDB's.
 */
public class ApiUtils {
    /**
     * Both properties are read once, when the class loads; Retrofit's baseUrl throws unless
     * BASE_URL ends in "/".
     */
    public static final String BASE_URL = System.getProperty("people.api", "https://api.themoviedb.org/");
    public static final String IMAGE_URL = System.getProperty("people.images", "http://image.tmdb.org/");

    private static ApiService service;

    public static ApiService getService() {
        // Built on first use and then kept for the life of the process.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
