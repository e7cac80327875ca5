package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received picture; the text is the picture's URI.
 */
public class RecvImageMessage implements MsgType {
    private final String imageUrl;
    private final int uid;

    /** uid: the group member who sent it (its position in the group's UTbl<TableId>), 0 in a one-to-one chat. */
    public RecvImageMessage(String imageUrl, int uid) {
        this.imageUrl = imageUrl;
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
        return Type_Pic_rec;
    }

    @Override
    public int getthisUid() {
        // This is a row position, not the Uid key; a position past the last member gives a null
        // picture.
        return uid;
    }
}
