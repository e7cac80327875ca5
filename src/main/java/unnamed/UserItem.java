package unnamed;

import fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * One member of a group chat (a UTbl row): its name and picture.
 */
public class UserItem implements MsgType {
    private final String name;
    private final String pic;

    public UserItem(String name, String pic) {
        this.name = name;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int getMsgType() {
        // All three MsgType values are a fixed 0 for every member.
        return 0;
    }

    @Override
    public int getListItemType() {
        return 0;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
