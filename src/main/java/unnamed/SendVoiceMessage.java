/*
 * Holds a sent voice message's text. It reports the send message type and the voice send item
 * type. A sent row carries no group member, so getthisUid returns 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent voice message; the text is its length.
 */
public class SendVoiceMessage implements MsgType {
    private final String text;

    public SendVoiceMessage(String text) {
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
        return Type_Voice_send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
