/*
 * Drives the chat screen FakeChatNew for the seeded chat with TableId 5, and every screen it
 * starts, as a user would, using native graphics so pictures can be drawn and read. Each test
 * seeds the chats through SelectChatActivity. It then checks both the adapter's view types and the
 * rows stored in table Tbl5 of the app database. answer() takes the intent the chat just started,
 * builds that screen, lets a lambda act on it and delivers the finished screen's result code and
 * data back to the chat. menu() fires a popup item's listener directly. centre() draws an
 * ImageView's drawable and reads its middle pixel, retrying while the picture loads. The later
 * tests pin down the rules the user-level tests rest on: how stored kinds map to view types, how
 * bubbles group, how positions find their rows, a chat with no row, and stopping call timers.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

/** The chat screen FakeChatNew and the screens it opens, run as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FakeChatNewTest {
    /**
     * open() passes this as the TableId extra, and rows() reads Tbl plus this number.
     */
    static final int CHAT = 5; // Cristina, seeded by SelectChatActivity
    /**
     * Centre-pixel colours: PROFILE is the chat's own picture, used for the seen mark; ROBOT and
     * EMILIA are the robotpic and emiliapic drawables that tests pick from the gallery.
     */
    static final int PROFILE = 0xFF00838F, ROBOT = 0xFFC62828, EMILIA = 0xFF6A1B9A;
    Application app;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // The screenshot test writes a file, and the gallery flows read pictures, so both storage
        // permissions are granted up front.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Building the chooser seeds ChatTables, including the chat with id 5 that open() uses.
        Robolectric.buildActivity(SelectChatActivity.class).setup();
    }

    @Test
    public void sendAndReceiveEveryKindThenReload() {
        FakeChatNew chat = open();
        // Every send goes through the send button, whose popup chooses whether the message is sent
        // or received.
        type(chat, "Hello");
        click(chat, R.id.sendBtn);
        menu(R.id.menu_send);
        // This text ends up stored with kind 6 and shown as view type 19, unlike the plain text
        // above.
        type(chat, "\uD83D\uDE00 \uD83D\uDE0A");
        click(chat, R.id.sendBtn);
        menu(R.id.menu_receive);
        click(chat, R.id.sendLike);
        menu(R.id.menu_send);
        click(chat, R.id.galleryBtn);
        // The gallery screen's picker answers with robotpic, and the chat stores it as a received
        // picture of kind 1.
        answer(chat, Gallery.class, pick(R.drawable.robotpic));
        click(chat, R.id.sendBtn);
        menu(R.id.menu_receive);
        click(chat, R.id.sendEmojiBtn);
        // Picks the emoji in row 1 of the picker's list; it is stored as the z2 resource with kind
        // 3.
        answer(chat, AddEmojis.class, a -> click(((RecyclerView) a.findViewById(R.id.RecyclerViewID))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView)));
        click(chat, R.id.sendBtn);
        menu(R.id.menu_send);
        // The voice screen runs twice, once with each radio button, giving a sent and a received
        // voice row with the same duration.
        for (int radio : new int[]{R.id.RsendID, R.id.RrecID}) {
            click(chat, R.id.micBtn);
            answer(chat, VoiceActivity.class, a -> {
                ((EditText) a.findViewById(R.id.timeID)).setText("0:42");
                click(a, radio);
                press(a, "Save");
            });
        }
        click(chat, R.id.activeAgo);
        menu(R.id.menu_add_date_time);
        // The date screen adds a sent row of kind 2 holding a formatted date.
        answer(chat, DateActivity.class, a -> press(a, "Done"));

        // Expected view types in order: sent text 1, received kind-6 text 19, sent like 6,
        // received picture 4, sent emoji 6, sent voice 14, received voice 15, date 5. The like and
        // the emoji are both stored as kind 3 on the sent side, so both show as type 6.
        List<Integer> kinds = Arrays.asList(1, 19, 6, 4, 6, 14, 15, 5);
        assertEquals(kinds, types(chat));
        // Stored media rows hold android.resource URIs built the same way as res().
        String like = res(2131165417), picture = res(R.drawable.robotpic), emoji = res(R.drawable.z2);
        List<String> stored = rows();
        assertEquals(Arrays.asList("S Hello 0", "R \uD83D\uDE00 \uD83D\uDE0A 6", "S " + like + " 3", "R " + picture + " 1",
                "S " + emoji + " 3", "S 0:42 4", "R 0:42 4"), stored.subList(0, 7));
        // The date row reads as a three-letter month, day, four-digit year, hour:minutes and AM or
        // PM, then kind 2.
        assertTrue(stored.get(7).matches("S \\w{3} \\d+, \\d{4} \\d+:\\d\\d [AP]M 2"));
        // A freshly opened screen rebuilds the same types from the table alone.
        assertEquals(kinds, types(open()));
    }

    @Test
    public void editRemoveDeleteAndMarks() {
        FakeChatNew chat = open();
        // Alternates sides so the edits and removals below hit both sent and received rows.
        say(chat, "one", R.id.menu_send);
        say(chat, "two", R.id.menu_receive);
        say(chat, "three", R.id.menu_send);
        say(chat, "four", R.id.menu_receive);
        say(chat, "five", R.id.menu_send);
        edit(chat, 0, "one!");
        edit(chat, 1, "two!");
        // Removing a message keeps its row but changes its type: 16 for the sent "three", 17 for
        // the received "four".
        click(item(chat, 2).findViewById(R.id.sendMsgs));
        menu(R.id.menu_remove_message);
        click(item(chat, 3).findViewById(R.id.sendMsgs));
        menu(R.id.menu_remove_message);
        assertEquals(Arrays.asList(1, 2, 16, 17, 1), types(chat));
        // A received removal is shown with the chat's name.
        assertEquals("Cristina removed a message", text(chat, 3));
        // Delete, unlike remove, drops the row, so position 3 is now "five".
        click(item(chat, 3).findViewById(R.id.sendMsgs));
        menu(R.id.menu_delete);
        ImageView mark = item(chat, 3).findViewById(R.id.PrPic);
        // Each pair is a delivery-mark menu item and the centre colour its mark must show; the
        // seen mark shows the chat's picture.
        int[][] marks = {{R.id.menu_not_send, 0xFFFFB300}, {R.id.menu_not_received, 0xFF9E9E9E},
                {R.id.menu_set_received, 0xFF0084FF}, {R.id.menu_set_seen, PROFILE}};
        for (int[] m : marks) {
            click(item(chat, 3).findViewById(R.id.sendMsgs));
            menu(m[0]);
            // Reads the same ImageView each round, since the row at position 3 is not rebound
            // between marks.
            assertEquals(m[1], centre(mark, m[1]));
        }
        // The sent removal is stored as kind 5 and the received one is gone; the marks leave
        // "five" at kind 0.
        assertEquals(Arrays.asList("S one! 0", "R two! 0", "S three 5", "S five 0"), rows().subList(0, 4));
        assertEquals(4, rows().size());
        FakeChatNew again = open();
        assertEquals(Arrays.asList(1, 2, 16, 1), types(again));
        assertEquals("one!", text(again, 0));
        assertEquals("two!", text(again, 1));
        // After reload, a sent removal reads as removed by the user rather than by the chat's
        // name.
        assertEquals("You removed a message", text(again, 2));
    }

    @Test
    public void blockUnblockSettingsAndProfilePicture() {
        FakeChatNew chat = open();
        View input = chat.findViewById(R.id.blocklyout);
        click(chat, R.id.activeAgo);
        // Blocking shows the blocked layout and hides the voice-call button.
        menu(R.id.menu_block);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.voiceCall).getVisibility());
        click(chat, R.id.imageButton);
        // The block item is relabelled while blocked, and the same id unblocks.
        assertEquals("Unblock", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle());
        menu(R.id.menu_block);
        assertEquals(View.INVISIBLE, input.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voiceCall).getVisibility());

        click(chat, R.id.activeAgo);
        menu(R.id.menu_chat_settings);
        answer(chat, NameSet.class, a -> {
            // The settings screen opens with the current name filled in.
            assertEquals("Cristina", ((TextView) a.findViewById(R.id.enterName)).getText().toString());
            ((EditText) a.findViewById(R.id.enterName)).setText("Maria");
            // The active-ago option and colour c3 show below as the status text and the top bar
            // colour.
            click(a, R.id.RbActiveAgo);
            click(a, R.id.c3);
            press(a, "Save");
        });
        click(chat, R.id.NameTxt);
        menu(R.id.menu_set_profile_picture);
        answer(chat, Gallery.class, pick(R.drawable.emiliapic));
        // Checked on the live screen and on a fresh one, so each setting must also be stored.
        for (FakeChatNew c : Arrays.asList(chat, open())) {
            assertEquals("Maria", ((TextView) c.findViewById(R.id.NameTxt)).getText().toString());
            assertEquals("Active 2 hours ago", ((TextView) c.findViewById(R.id.activeAgo)).getText().toString());
            assertEquals(0xFFE53935, ((ColorDrawable) c.findViewById(R.id.ccLayout).getBackground()).getColor());
            assertEquals(EMILIA, centre(c.findViewById(R.id.imageButton), EMILIA));
        }
    }

    @Test
    public void voiceCallRunsItsTimerAndVideoCallTakesTwoPictures() {
        FakeChatNew chat = open();
        click(chat, R.id.voiceCall);
        // The voice call is started for a result, so its intent is taken and the screen is built
        // by hand.
        Intent started = started(chat, VoiceCallNew.class);
        // created and resumed only: the timer reposts itself at once, so the looper never idles
        VoiceCallNew call = Robolectric.buildActivity(VoiceCallNew.class, started).create().start().resume().get();
        TextView time = call.findViewById(R.id.timeText);
        // The timer starts at zero.
        tick();
        assertEquals("00:00", time.getText().toString());
        // 65 seconds of clock time reads as 01:05, one minute and five seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        tick();
        assertEquals("01:05", time.getText().toString());
        assertEquals("Cristina", ((TextView) call.findViewById(R.id.NameText)).getText().toString());
        // End call finishes the screen with result code 9, which is then delivered back to the
        // chat.
        press(call, "End call");
        assertEquals(9, shadowOf(call).getResultCode());
        reply(chat, started, call);
        click(chat, R.id.videoCall);
        answer(chat, VideoCallNew.class, video -> {
            // Each picture view in the video call starts its own gallery screen, answered inside
            // the nested answer() call.
            click(video, R.id.imageView);
            answer(video, Gallery.class, pick(R.drawable.robotpic));
            click(video, R.id.smallImg);
            answer(video, Gallery.class, pick(R.drawable.emiliapic));
            assertEquals(ROBOT, centre(video.findViewById(R.id.imageView), ROBOT));
            assertEquals(EMILIA, centre(video.findViewById(R.id.smallImg), EMILIA));
            press(video, "End call");
            assertEquals(9, shadowOf(video).getResultCode());
        });
    }

    @Test
    public void screenshotIsSavedShownAndShared() {
        FakeChatNew chat = open();
        say(chat, "cheese", R.id.menu_send);
        // The camera button saves a screenshot and starts ScreenShot with the file's path in
        // SSLink.
        click(chat, R.id.cameraBtn);
        Intent shown = shadowOf(chat).getNextStartedActivity();
        assertEquals(ScreenShot.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("SSLink"));
        // The name is ScreenShot_, a four-digit number, five more numeric groups and .jpg.
        assertTrue(saved.getName().matches("ScreenShot_\\d{4}(_\\d+){5}\\.jpg"));
        assertEquals("FakeChatScreenShots", saved.getParentFile().getName());
        // A non-empty file shows the image was actually written.
        assertTrue(saved.length() > 0);
        ScreenShot screen = Robolectric.buildActivity(ScreenShot.class, shown).setup().get();
        assertEquals(0xFFFFFFFF, centre(screen.findViewById(R.id.ssimg), 0xFFFFFFFF)); // the chat's white list
        click(screen, R.id.shareSS);
        // Sharing wraps a send intent in a system chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void backAsksBeforeLeavingTheChat() {
        FakeChatNew chat = open();
        // Back does not leave at once; it shows a dialog asking first.
        chat.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("Do you want to go to chat list"));
        // The negative button keeps the chat open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(chat.isFinishing());
    }

    // --- the rules the jobs rest on ---

    @Test
    public void storedKindsReloadAsTheirTypes() {
        SQLiteDatabase db = db();
        // Creates Tbl5 before the screen opens, with the three columns rows() reads: sent text,
        // received text and kind.
        db.execSQL("CREATE TABLE Tbl" + CHAT + "(SendMsgs String,RecvMsgs String,PicMsgs INT)");
        for (int kind : new int[]{0, 1, 2, 3, 4, 5, 6})
            db.execSQL("INSERT INTO Tbl" + CHAT + " (SendMsgs, PicMsgs) VALUES(?, ?)", new Object[]{"s" + kind, kind});
        // Received rows skip kind 2, so there is no received date row.
        for (int kind : new int[]{0, 1, 3, 4, 5, 6})
            db.execSQL("INSERT INTO Tbl" + CHAT + " (RecvMsgs, PicMsgs) VALUES(?, ?)", new Object[]{"r" + kind, kind});
        // Closed before the screen opens the same file.
        db.close();
        FakeChatNew chat = open();
        // Rows load in insertion order. Sent kinds 0 to 6 give types 1, 3, 5, 6, 14, 16, 18, and
        // received kinds 0, 1, 3, 4, 5, 6 give types 2, 4, 7, 15, 17, 19.
        assertEquals(Arrays.asList(1, 3, 5, 6, 14, 16, 18, 2, 4, 7, 15, 17, 19), types(chat));
        assertEquals("s0", text(chat, 0));
        assertEquals("r6", text(chat, 12));
        // Position 11 is the received kind-5 row, which shows as a removed message.
        assertEquals("Cristina removed a message", text(chat, 11));
    }

    @Test
    public void bubblesGroupWithTheListEndsCountingAsNoNeighbour() {
        FakeChatNew chat = open();
        say(chat, "alone", R.id.menu_send);
        // A message with no same-side neighbour gets the single shape and 24 of top padding.
        assertShape(chat, 0, R.drawable.text_bg_shape_single, 24);
        say(chat, "second", R.id.menu_send);
        say(chat, "third", R.id.menu_send);
        say(chat, "hi", R.id.menu_receive);
        // In a run of three sent messages the first is the up shape and the rest get no top
        // padding. The last sent one is the down shape because the received message breaks the
        // run. The received one starts a new group with padding 24.
        assertShape(chat, 0, R.drawable.text_bg_shape_double_up, 24);
        assertShape(chat, 1, R.drawable.text_bg_shape, 0);
        assertShape(chat, 2, R.drawable.text_bg_shape_double_down, 0);
        assertShape(chat, 3, R.drawable.text_bg_shape_single_rec, 24);
        // A sent row in the middle of its run shows no mark picture.
        assertEquals(null, ((ImageView) item(chat, 1).findViewById(R.id.PrPic)).getDrawable());
        click(item(chat, 2).findViewById(R.id.sendMsgs));
        menu(R.id.menu_delete);
        // With the third gone, "second" ends the run and takes the down shape.
        assertShape(chat, 1, R.drawable.text_bg_shape_double_down, 0);
        click(item(chat, 2).findViewById(R.id.sendMsgs));
        menu(R.id.menu_delete);
        // Once the received message is gone too, row 1 is the list's last row and its mark shows
        // the chat's picture.
        assertEquals(PROFILE, centre(item(chat, 1).findViewById(R.id.PrPic), PROFILE));
    }

    @Test
    public void editAndRemoveFindTheRowOfTheirPosition() {
        FakeChatNew chat = open();
        click(chat, R.id.activeAgo);
        menu(R.id.menu_add_date_time);
        // A date row at position 0, then a received row that is deleted, make adapter positions
        // differ from row order in the table.
        answer(chat, DateActivity.class, a -> press(a, "Done"));
        say(chat, "gone", R.id.menu_receive);
        click(chat, R.id.sendLike);
        menu(R.id.menu_receive);
        say(chat, "a", R.id.menu_send);
        say(chat, "b", R.id.menu_receive);
        click(item(chat, 1).findViewById(R.id.sendMsgs));
        menu(R.id.menu_delete);
        // Position 3 is "b" once "gone" is deleted, and the edit must land on that row.
        edit(chat, 3, "b!");
        click(item(chat, 2).findViewById(R.id.sendMsgs));
        // Position 2 is "a", which the removal must mark as kind 5.
        menu(R.id.menu_remove_message);
        // Row 0 is the date, so rows 1 to 3 are the like, the removed "a" and the edited "b".
        assertEquals(Arrays.asList("R " + res(2131165417) + " 3", "S a 5", "R b! 0"), rows().subList(1, 4));
        // Reloaded: date 5, received like 7, sent removed 16, received text 2.
        assertEquals(Arrays.asList(5, 7, 16, 2), types(open()));
    }

    @Test
    public void aChatWithoutItsRowOpensWithNoStatus() {
        // TableId 42 has no ChatTables row; the screen must still open.
        Intent intent = new Intent(app, FakeChatNew.class).putExtra("TableId", 42);
        FakeChatNew chat = Robolectric.buildActivity(FakeChatNew.class, intent).setup().get();
        // With no row, the status line is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.activeAgo).getVisibility());
    }

    @Test
    public void aCallScreenClosedWithoutEndCallStopsItsTimer() {
        for (Class<? extends Activity> screen : Arrays.asList(VoiceCallNew.class, VoiceCall.class)) {
            // Built without an intent and stopped before any end-call click.
            ActivityController<? extends Activity> call = Robolectric.buildActivity(screen).create().start().resume();
            tick();
            // Closing through pause, stop and destroy must cancel the repost.
            call.pause().stop().destroy();
            tick();
            // An idle looper means no timer task is left queued; the message names the screen that
            // failed.
            assertTrue(screen.getSimpleName(), shadowOf(getMainLooper()).isIdle());
        }
    }

    // --- helpers ---

    FakeChatNew open() {
        // Each call builds a new instance that loads from the database, which is how the tests
        // check what was stored.
        Intent intent = new Intent(app, FakeChatNew.class).putExtra("TableId", CHAT);
        FakeChatNew chat = Robolectric.buildActivity(FakeChatNew.class, intent).setup().get();
        // Idling lets the list's initial load and layout run before the caller reads rows.
        idle();
        return chat;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the call screen's timer a few rounds. */
    static void tick() {
        // Runs a bounded number of main-looper tasks, because idle() would not return while the
        // call timer keeps reposting.
        for (int i = 0; i < 10; i++) shadowOf(getMainLooper()).runOneTask();
    }

    static void click(View view) {
        // Refuses to click controls that are hidden; a view whose own flag is VISIBLE passes even
        // if isShown() is false.
        assertTrue(view.isShown() || view.getVisibility() == View.VISIBLE);
        view.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view showing this text or description (buttons without an id). */
    static void press(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text or content description; the first match found is clicked, and no match
        // throws from get(0).
        a.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(found.get(0));
    }

    static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.sendText)).setText(text);
        // Idling runs anything the edit posted before the next click.
        idle();
    }

    static void menu(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // findItem gives null for an id not in this popup, which fails on the next line.
        MenuItem item = popup.getMenu().findItem(id);
        // A hidden item must not be chosen, matching what a user could tap.
        assertTrue(item.isVisible());
        // The listener is called directly instead of going through the menu view.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    static void say(FakeChatNew chat, String text, int sendOrReceive) {
        // Types the text, then picks sent or received from the send button's popup.
        type(chat, text);
        click(chat, R.id.sendBtn);
        menu(sendOrReceive);
    }

    void edit(FakeChatNew chat, int position, String text) {
        // Tapping a message's text opens its message menu.
        click(item(chat, position).findViewById(R.id.sendMsgs));
        menu(R.id.menu_edit);
        answer(chat, EditMsg.class, a -> {
            ((EditText) a.findViewById(R.id.editMsg)).setText(text);
            press(a, "Save");
        });
        // The edited text must show at the same position.
        assertEquals(text, text(chat, position));
    }

    /** The user does something on the screen `from` started; its result goes back to `from`. */
    static void answer(Activity from, Class<? extends Activity> screen, Consumer<Activity> user) {
        // The intent is consumed here, so each started screen is answered once.
        Intent started = started(from, screen);
        // setup() runs create, start and resume before the user lambda acts on it.
        Activity a = Robolectric.buildActivity(screen, started).setup().get();
        user.accept(a);
        // The lambda must leave the screen finishing, or reply() fails.
        reply(from, started, a);
    }

    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Fails if the last started screen is not the expected class, or throws if nothing was
        // started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static void reply(Activity from, Intent started, Activity screen) {
        // A result is only delivered from a screen that has finished.
        assertTrue(screen.isFinishing());
        // receiveResult finds the request code that `from` used for this intent and calls its
        // onActivityResult with the screen's code and data.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Gallery: the system picker answers with this picture. */
    Consumer<Activity> pick(int drawable) {
        return gallery -> {
            // The gallery screen starts the system content picker as soon as it is set up.
            Intent picker = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            // Answers RESULT_OK with the drawable's resource URI as the picked item.
            shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(res(drawable))));
        };
    }

    String res(int id) {
        // The numeric-id form, for example res(R.drawable.robotpic), matches what the chat stores
        // for media rows.
        return "android.resource://" + app.getPackageName() + "/" + id;
    }

    static View item(FakeChatNew chat, int position) {
        RecyclerView list = chat.findViewById(R.id.FakeChatRecyclerView);
        // Scrolling and idling lay out the row so its view holder exists; without that the lookup
        // returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(FakeChatNew chat, int position) {
        return ((TextView) item(chat, position).findViewById(R.id.sendMsgs)).getText().toString();
    }

    static List<Integer> types(FakeChatNew chat) {
        RecyclerView.Adapter adapter = ((RecyclerView) chat.findViewById(R.id.FakeChatRecyclerView)).getAdapter();
        List<Integer> types = new ArrayList<>();
        // Covers every adapter position, including rows off screen.
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        return types;
    }

    SQLiteDatabase db() {
        // Mode 0 is private mode, the same file as the app's database.
        return app.openOrCreateDatabase("FakeChatDB.db", 0, null);
    }

    /** Tbl<CHAT> as "S|R text kind" lines. */
    List<String> rows() {
        SQLiteDatabase db = db();
        // Relies on the table's column order: sent text, received text, kind.
        Cursor c = db.rawQuery("Select * from Tbl" + CHAT, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext())
            rows.add(c.isNull(0) ? "R " + c.getString(1) + " " + c.getInt(2) : "S " + c.getString(0) + " " + c.getInt(2));
        c.close();
        // Both cursor and handle are closed so the next open() or rows() sees a fresh state.
        db.close();
        return rows;
    }

    static void assertShape(FakeChatNew chat, int position, int shape, int paddingTop) {
        View row = item(chat, position);
        // Drawables loaded from the same resource share a ConstantState, so comparing states
        // checks which shape resource the bubble uses.
        Drawable.ConstantState expected = chat.getResources().getDrawable(shape, null).getConstantState();
        assertEquals(expected, row.findViewById(R.id.sendMsgs).getBackground().getConstantState());
        // Padding is read from the row view, not the bubble.
        assertEquals(paddingTop, row.getPaddingTop());
    }

    /** The centre pixel of what the view shows, once Glide has loaded `expected` (or given up). */
    static int centre(ImageView view, int expected) {
        int pixel = 0;
        // Polls up to 100 times, about two seconds in all, stopping early once the expected colour
        // appears.
        for (int i = 0; i < 100 && pixel != expected; i++) {
            try {
                // Sleeping lets work off the main thread progress; idle() then runs what it
                // posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
            Drawable d = view.getDrawable();
            // No drawable yet keeps the loop going.
            if (d == null) continue;
            // Draws into a 64x64 bitmap and reads its centre at (32, 32).
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, 64, 64);
            d.draw(new Canvas(b));
            pixel = b.getPixel(32, 32);
        }
        // Returns the last pixel read, or 0 if nothing was drawn, so the caller's assertEquals
        // shows the actual colour on failure.
        return pixel;
    }
}
