package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent emoji picture or like; the text is the picture's URI.
 */
public class SendEmojiImageMessage implements MsgType {
    private final String imageUrl;

    public SendEmojiImageMessage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getListItemType() {
        return Type_Emoji_send;
    }

    @Override
    public int getthisUid() {
        // Always 0: a sent message has no group member behind it.
        return 0;
    }
}
