package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received picture; the text is the picture's URI.
 */
public class RecvImageMessage implements MsgType {
    private final String imageUrl;

    public RecvImageMessage(String imageUrl) {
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
        return TYPE_D;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
