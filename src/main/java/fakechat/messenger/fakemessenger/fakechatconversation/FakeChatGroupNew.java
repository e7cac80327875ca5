package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * A group chat in the new look.
 */
public class FakeChatGroupNew extends FakeChatNew {
}
