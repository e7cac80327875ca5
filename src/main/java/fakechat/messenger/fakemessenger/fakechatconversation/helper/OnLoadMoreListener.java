package fakechat.messenger.fakemessenger.fakechatconversation.helper;

/**
 * Called when a list is scrolled to its end, to load the next page.
 */
public interface OnLoadMoreListener {
    /**
     * It takes no page number, so the implementer tracks which page comes next.
     */
    void onLoad();
}
