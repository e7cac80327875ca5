package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received text message.
 */
public class RecvTextMessage implements MsgType {
    private final String text;
    private final int uid;

    /** uid: the group member who sent it (its position in the group's UTbl<TableId>), 0 in a one-to-one chat. */
    public RecvTextMessage(String text, int uid) {
        this.text = text;
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

    @Override
    public int getListItemType() {
        return Type_Text_rec;
    }

    @Override
    public int getthisUid() {
        // The sender's row position in UTbl<TableId>; 0 in a one-to-one chat, and the first member
        // in a group.
        return uid;
    }
}
