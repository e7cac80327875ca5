package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received message that was removed; it shows a placeholder.
 */
public class RecvDeletedMessage implements MsgType {
    private int uid;

    public RecvDeletedMessage() {
    }

    /** A group's message: uid is the member who sent it (its position in the group's UTbl<TableId>). */
    public RecvDeletedMessage(int uid) {
        this.uid = uid;
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

    @Override
    public int getListItemType() {
        return Type_Del_rec;
    }

    @Override
    public int getthisUid() {
        return uid;
    }
}
