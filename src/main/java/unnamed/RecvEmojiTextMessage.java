package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received text made of emojis only.
 */
public class RecvEmojiTextMessage implements MsgType {
    private final String text;

    public RecvEmojiTextMessage(String text) {
        this.text = text;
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
        return 0;
    }
}
