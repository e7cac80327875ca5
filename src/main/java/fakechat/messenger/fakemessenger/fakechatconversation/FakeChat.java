package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * The old chat look.
 */
public class FakeChat extends FakeChatNew {
}
