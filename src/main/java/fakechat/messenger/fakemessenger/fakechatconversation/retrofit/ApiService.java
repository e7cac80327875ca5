package fakechat.messenger.fakemessenger.fakechatconversation.retrofit;

import fakechat.messenger.fakemessenger.fakechatconversation.pojo.PopularStatus;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The people service; each call is given its whole address.
 */
public interface ApiService {
    @GET
    Call<PopularStatus> getPopularData(@Url String url);
}
