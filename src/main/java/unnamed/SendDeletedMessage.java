package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sent message that was removed; it shows a placeholder.
 */
public class SendDeletedMessage implements MsgType {
    public SendDeletedMessage() {
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getListItemType() {
        return Type_Del_send;
    }

    @Override
    public int getthisUid() {
        // Sent messages are the user's own, so no member position is kept.
        return 0;
    }
}
