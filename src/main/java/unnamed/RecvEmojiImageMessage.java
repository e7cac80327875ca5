package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received emoji picture or like; the text is the picture's URI.
 */
public class RecvEmojiImageMessage implements MsgType {
    private final String imageUrl;

    public RecvEmojiImageMessage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

    @Override
    public int getListItemType() {
        return TYPE_G;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
