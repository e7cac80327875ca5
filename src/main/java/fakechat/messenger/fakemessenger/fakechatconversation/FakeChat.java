package fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * The old chat look: FakeChatNew's chat with the old call screens.
 */
public class FakeChat extends FakeChatNew {

    /**
     * Only the call screens differ from FakeChatNew; the rest of the chat is inherited.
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
