package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * A group chat in the old look.
 */
public class FakeChatGroup extends FakeChatNew {
}
