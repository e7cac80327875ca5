/*
 * Holds a sent picture's URI text. It reports the send message type and the picture send item
 * type. A sent row carries no group member, so getthisUid returns 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent picture; the text is the picture's URI.
 */
public class SendImageMessage implements MsgType {
    private final String imageUrl;

    public SendImageMessage(String imageUrl) {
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
        return Type_Pic_send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
