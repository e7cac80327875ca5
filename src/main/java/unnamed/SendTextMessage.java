/*
 * Holds a sent message's text. It reports the send message type and the text send item type. Sent
 * rows carry no group member, so getthisUid returns 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent text message.
 */
public class SendTextMessage implements MsgType {
    private final String text;

    public SendTextMessage(String text) {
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
        return Type_Text_send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
