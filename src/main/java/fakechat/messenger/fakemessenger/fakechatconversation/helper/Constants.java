package fakechat.messenger.fakemessenger.fakechatconversation.helper;

import java.util.ArrayList;

import fakechat.messenger.fakemessenger.fakechatconversation.CelebModel;

/**
 * State shared between the celebrity picker and the celebrity list.
 */
public class Constants {
    /**
     * Celebrities picked in SelectCelebrity, stored by MainActivity when it next opens.
     */
    public static ArrayList<CelebModel> celebs = new ArrayList<>();
    /**
     * True once a page has loaded, so that further pages are loaded on scrolling.
     */
    public static boolean onLoad = false;
    /**
     * Static like the fields above, so it holds its value across screens until the process ends or
     * it is set again.
     */
    public static int totalpages = 0;
}
