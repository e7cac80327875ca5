package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received text message.
 */
public class RecvTextMessage implements MsgType {
    private final String text;

    public RecvTextMessage(String text) {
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
        return TYPE_B;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
