/*
 * Checks the three buttons of the launcher screen through the intents each one starts. Start must
 * open the chat chooser, Share a system chooser that wraps a send intent with the store link, and
 * Rate the rating screen.
 */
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
    public void startOpensTheChatChooserShareOffersTheLinkRateOpensRating() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The button fields are reached directly on the activity, not looked up by id.
        activity.start2.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), next.getComponent().getClassName());

        // Each getNextStartedActivity call takes one recorded intent, so the checks follow the
        // order of the clicks.
        activity.ShareApp.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and its action and text are
        // checked there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=free.com.fake.chat", share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate must open RateActivity directly, not through a chooser.
        activity.RateApp.performClick();
        assertEquals(RateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
