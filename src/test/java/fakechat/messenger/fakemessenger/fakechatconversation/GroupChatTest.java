/*
 * Drives the chat screens under Robolectric, which starts no activity by itself. Each test seeds a
 * chat through the real AddChat screen, opens chat activities by TableId, and follows each started
 * intent by building the next activity by hand. Results go back through receiveResult. The main
 * looper is idled or stepped so that posted work, list layout and the call timer run before each
 * assertion. The group tests check the member list, a received message's text and picture after
 * the chat is reopened, and that no message is added when no member is picked.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

/** The old chat look's call screens and the group chats with their members. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * One application context is shared by the helpers, so every screen they build and the
     * database they open belong to the same app.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A chat row as the chat list makes it (ChatTables as CustomChatActivity creates it, then AddChat): TableId 1. */
    private int addChat(String name, int isGroup) {
        // Mode 0 is Context.MODE_PRIVATE. The database name must match the one the app opens, or
        // AddChat would write somewhere else.
        SQLiteDatabase db = app.openOrCreateDatabase("FakeChatDB.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,"
                + "isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");
        // The handle is closed before AddChat opens the same file, so the table exists before the
        // screen inserts into it.
        db.close();
        AddChat add = Robolectric.buildActivity(AddChat.class,
                new Intent(app, AddChat.class).putExtra("isGroup", isGroup)).setup().get();
        ((EditText) add.findViewById(R.id.getNewChatname)).setText(name);
        add.findViewById(R.id.saveNewChatbtn).performClick();
        // The id is fixed, not read back from the database. It holds only while this is the first
        // chat created in the test.
        return 1;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup() has made the screen visible. Idling runs any posted work, such as list loads, so
        // that rows exist when the test looks for them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private <T extends FakeChatNew> T openChat(Class<T> look, int tableId) {
        // The TableId extra picks the chat row, and with it the message and member tables, that
        // the screen loads.
        return open(look, new Intent(app, look).putExtra("TableId", tableId));
    }

    /** Taps the group's picture and saves a member in AddNewUser. */
    private void addMember(FakeChatNew group, String name) {
        group.findViewById(R.id.imageButton).performClick();
        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(AddNewUser.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed in a new activity because Robolectric only records the
        // start.
        AddNewUser add = open(AddNewUser.class, intent);
        ((EditText) add.findViewById(R.id.getNewChatname)).setText(name);
        add.findViewById(R.id.saveNewChatbtn).performClick();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.RecyclerViewID);
        // findViewByPosition returns null for a row that has not been laid out, so callers rely on
        // open() having idled the looper.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Runs queued tasks one by one (the timer reposts itself with delay 0) until the call time reads time. */
    private static void runUntil(TextView timeText, String time) {
        // The cap of 100 tasks ends the loop if the text never matches, and the assertion below
        // then fails instead of hanging.
        for (int i = 0; i < 100 && !time.equals(timeText.getText().toString()); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(time, timeText.getText().toString());
    }

    @Test
    public void oldLookVoiceCallShowsTheNameAndARunningTimer() {
        FakeChat chat = openChat(FakeChat.class, addChat("Alice", 0));
        chat.findViewById(R.id.voiceCall).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(VoiceCall.class.getName(), intent.getComponent().getClassName());

        // Not setup(): making it visible idles the looper, which the timer (reposted with delay 0) never lets end.
        VoiceCall call = Robolectric.buildActivity(VoiceCall.class, intent).create().start().resume().get();
        TextView time = call.findViewById(R.id.timeText);
        assertEquals("Alice", ((TextView) call.findViewById(R.id.NameText)).getText().toString());
        // 65 seconds on the clock should read as 01:05 (1 minute, 5 seconds). Two more seconds
        // make 67, which reads as 01:07.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        runUntil(time, "01:05");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        runUntil(time, "01:07");
        ArrayList<View> end = new ArrayList<>();
        // The end button is found by its content description, which is the end_call string.
        call.getWindow().getDecorView().findViewsWithText(end, call.getString(R.string.end_call), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        end.get(0).performClick();
        // Ending the call must finish with result code 9.
        assertEquals(9, shadowOf(call).getResultCode());

        chat.findViewById(R.id.videoCall).performClick();
        intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoCall.class.getName(), intent.getComponent().getClassName());
        // The storage permission is granted before the screen opens. Tapping the picture is then
        // expected to start Gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        VideoCall video = open(VideoCall.class, intent);
        video.findViewById(R.id.imageView).performClick();
        assertEquals(Gallery.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGroupPictureAddsAMember() {
        int id = addChat("Friends", 1);
        addMember(openChat(FakeChatGroupNew.class, id), "Bob");

        // The TblID extra tells the member picker which chat's members to list. Bob, the only
        // member, must be row 0.
        SelectGroupUser members = open(SelectGroupUser.class, new Intent(app, SelectGroupUser.class).putExtra("TblID", id));
        assertEquals("Bob", ((TextView) row(members, 0).findViewById(R.id.Uname)).getText().toString());
    }

    /** Types a text and picks Receive in the send button's popup; the group then asks for the sender. */
    private static Intent receive(FakeChatNew group, String text) {
        ((EditText) group.findViewById(R.id.sendText)).setText(text);
        group.findViewById(R.id.sendBtn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never shown on a screen, so its listener is called directly with item 1,
        // the Receive entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        Intent pick = shadowOf(group).getNextStartedActivity();
        assertEquals(SelectGroupUser.class.getName(), pick.getComponent().getClassName());
        return pick;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageFromAPickedMemberShowsThatMemberAfterReopening() throws Exception {
        int id = addChat("Friends", 1);
        FakeChatGroup group = openChat(FakeChatGroup.class, id);
        addMember(group, "Ann");
        addMember(group, "Bob");
        // AddNewUser gives every member the same default picture: Bob gets his own to be told apart.
        SQLiteDatabase db = app.openOrCreateDatabase("FakeChatDB.db", 0, null);
        // The member table is named UTbl plus the chat id, UTbl1 here. Only Bob's row gets the
        // robotpic resource URI.
        db.execSQL("UPDATE UTbl" + id + " SET PicUri = ? WHERE Uname = 'Bob'",
                new Object[]{"android.resource://" + app.getPackageName() + "/drawable/robotpic"});
        db.close();

        Intent pickIntent = receive(group, "Hi from Bob");
        SelectGroupUser pick = open(SelectGroupUser.class, pickIntent);
        // Row 1 is Bob, the second member added, after Ann in row 0.
        row(pick, 1).performClick();
        // The picker's result is handed back to the group as if it had returned, so the group adds
        // the message under the picked sender.
        shadowOf(group).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The group is finished and a new one opened, so the message and its sender must come from
        // storage, not from the old screen.
        group.finish();

        FakeChatGroup reopened = openChat(FakeChatGroup.class, id);
        View message = ((RecyclerView) reopened.findViewById(R.id.FakeChatRecyclerView)).getLayoutManager().findViewByPosition(0);
        assertEquals("Hi from Bob", ((TextView) message.findViewById(R.id.sendMsgs)).getText().toString());
        ImageView avatar = message.findViewById(R.id.PrPic);
        // At most 200 rounds of 25 ms, about 5 seconds, are spent waiting. Each round idles the
        // main looper so that a finished decode can be set on the view.
        for (int i = 0; i < 200 && avatar.getDrawable() == null; i++) { // Glide decodes off the main thread
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull("no picture beside Bob's message", avatar.getDrawable());
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        Bitmap bob = BitmapFactory.decodeResource(app.getResources(), R.drawable.robotpic);
        // A match at the centre pixel shows that Bob's own picture is used, not the default every
        // other member has.
        assertEquals(bob.getPixel(bob.getWidth() / 2, bob.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void withoutMembersNothingIsReceived() {
        FakeChatGroupNew group = openChat(FakeChatGroupNew.class, addChat("Friends", 1));
        Intent pickIntent = receive(group, "Hello?");
        SelectGroupUser pick = open(SelectGroupUser.class, pickIntent);
        // With no members, the picker shows its empty-state text.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.EmptyText).getVisibility());
        pick.onBackPressed();
        shadowOf(group).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Backing out of the picker must leave the conversation without any message.
        assertEquals(0, ((RecyclerView) group.findViewById(R.id.FakeChatRecyclerView)).getAdapter().getItemCount());
    }
}
