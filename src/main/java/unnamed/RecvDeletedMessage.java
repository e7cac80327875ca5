package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received message that was removed; it shows a placeholder.
 */
public class RecvDeletedMessage implements MsgType {
    private final int uid;

    /** uid: the group member who sent it (its position in the group's UTbl<TableId>), 0 in a one-to-one chat. */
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
        // This is the row position that senderPic looks up in UTbl<TableId>; 0 picks the first
        // member.
        return uid;
    }
}
