/*
 * Holds the text of a sent emoji-only message. It reports the send message type and the emoji-text
 * send item type. A sent row has no group sender, so getthisUid returns 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent text made of emojis only.
 */
public class SendEmojiTextMessage implements MsgType {
    private final String text;

    public SendEmojiTextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getListItemType() {
        return Type_Smiles_send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
