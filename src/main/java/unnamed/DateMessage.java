/*
 * A chat row that holds only a line of text. Both its message type and its list item type are the
 * date types. It is tied to no sender, so getthisUid gives 0.
 */
package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A date line between messages.
 */
public class DateMessage implements MsgType {
    private final String text;

    public DateMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getMsgType() {
        return Type_Date;
    }

    @Override
    public int getListItemType() {
        return Type_Date_item;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
