package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received text made of emojis only.
 */
public class RecvEmojiTextMessage implements MsgType {
    private final String text;
    private int uid;

    public RecvEmojiTextMessage(String text) {
        this.text = text;
    }

    /** A group's message: uid is the member who sent it (its position in the group's UTbl<TableId>). */
    public RecvEmojiTextMessage(String text, int uid) {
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
        return Type_Smiles_rec;
    }

    @Override
    public int getthisUid() {
        return uid;
    }
}
