package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received text message.
 */
public class RecvTextMessage implements MsgType {
    private final String text;
    private int uid;

    public RecvTextMessage(String text) {
        this.text = text;
    }

    /** A group's message: uid is the member who sent it (its position in the group's UTbl<TableId>). */
    public RecvTextMessage(String text, int uid) {
        this(text);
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
        return TYPE_B;
    }

    @Override
    public int getthisUid() {
        return uid;
    }
}
