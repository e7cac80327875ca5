/*
 * Gson fills one person's name and profile_path from the JSON by their keys. Either field stays
 * null when its key is missing.
 */
package fakechat.messenger.fakemessenger.fakechatconversation.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One person of the people service's answer.
 */
public class Result {
    @SerializedName("name")
    private String name;
    @SerializedName("profile_path")
    private String profilePath;

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
