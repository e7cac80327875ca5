package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * A group chat in the old look: FakeChatGroupNew's group with the old call screens, as FakeChat.
 */
public class FakeChatGroup extends FakeChatGroupNew {

    /**
     * Overriding only the call screens keeps all of FakeChatGroupNew's group handling.
     */
    @Override
    Class<?> voiceCallScreen() {
        return VoiceCall.class;
    }

    @Override
    Class<?> videoCallScreen() {
        return VideoCall.class;
    }
}
