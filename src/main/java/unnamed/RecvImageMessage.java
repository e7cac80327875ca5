package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received picture; the text is the picture's URI.
 */
public class RecvImageMessage implements MsgType {
    private final String imageUrl;
    private int uid;

    public RecvImageMessage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A group's message: uid is the member who sent it (its position in the group's UTbl<TableId>). */
    public RecvImageMessage(String imageUrl, int uid) {
        this(imageUrl);
        this.uid = uid;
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
        return uid;
    }
}
