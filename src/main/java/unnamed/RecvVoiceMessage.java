/*
 * Holds a received voice message's text. It reports the receive message type and the voice-receive
 * item type. It takes no sender, so getthisUid is always 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received voice message; the text is its length.
 */
public class RecvVoiceMessage implements MsgType {
    private final String text;

    public RecvVoiceMessage(String text) {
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
        return Type_Voice_rec;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
