package fakechat.messenger.fakemessenger.fakechatconversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void startOpensTheChatChooser() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.start2.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), next.getComponent().getClassName());
    }
}
