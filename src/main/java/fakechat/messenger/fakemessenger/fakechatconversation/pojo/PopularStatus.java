/*
 * Gson maps one page of the people service's JSON onto these three fields by their @SerializedName
 * keys. The getters only read the fields.
 */
package fakechat.messenger.fakemessenger.fakechatconversation.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the people service's answer (popular people or a search).
 */
public class PopularStatus {
    /**
     * Boxed Integer fields stay null when their key is missing from the JSON, so callers must
     * check them before unboxing.
     */
    @SerializedName("total_results")
    private Integer totalResults;
    @SerializedName("total_pages")
    private Integer totalPages;
    @SerializedName("results")
    private List<Result> results;

    public Integer getTotalResults() {
        return totalResults;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public List<Result> getResults() {
        return results;
    }
}
