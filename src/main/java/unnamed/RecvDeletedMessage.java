package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A received message that was removed; it shows a placeholder.
 */
public class RecvDeletedMessage implements MsgType {
    public RecvDeletedMessage() {
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

    @Override
    public int getListItemType() {
        return Type_Del_rec;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
