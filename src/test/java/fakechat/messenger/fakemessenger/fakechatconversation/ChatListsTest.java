/*
 * Runs the chat chooser, the custom chat list and the celebrity chat list inside a 360x640 dp
 * screen, checking each screen and the app database together. Each test builds SelectChatActivity
 * first. That seeds the ChatTables rows the two lists read, and both lists are reached through the
 * chooser's image views, as a user would open them. The helpers read the started intent after a
 * click and build its screen (click), count rows in the app's database file (count), read the
 * names the list's RecyclerView shows (names), and fire popup-menu items by title (pick). The
 * tests cover seeding, adding and deleting chats, the look menu, the first-run guide, the toolbar
 * buttons, and the rating and purchase screens.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The chat chooser (SelectChatActivity) and both chat lists (CustomChatActivity, MainActivity),
 * driven through their screens from a first run of the chooser, which seeds the chats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatListsTest {
    /**
     * The store page address that a five-star rating and the purchase button are expected to open;
     * the tests compare it against the started intent's data string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id="
            + "fakechat.messenger.fakemessenger.fakechatconversation";

    /**
     * Runs before every test, so the screens under test see the write-storage permission as held
     * on the application.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static SelectChatActivity chooser() {
        // setup() runs create, start and resume. The first build in a test seeds six ChatTables
        // rows, which chooserSeedsAndOpensBothListsAndBack asserts.
        return Robolectric.buildActivity(SelectChatActivity.class).setup().get();
    }

    /** Clicks a view and opens the activity that the click started, which must be of class cls. */
    private static <T extends Activity> ActivityController<T> click(View view, Class<T> cls) {
        view.performClick();
        // The activity is taken from the clicked view's context, so the view must belong to an
        // Activity context or the cast fails.
        Activity from = (Activity) view.getContext();
        // This consumes the recorded intent; a click that starts nothing gives null, and the next
        // line then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building the target with the started intent carries its extras. The controller is
        // returned so the caller can get the activity again later, as the language test does after
        // each switch.
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static SQLiteDatabase db() {
        // Opens the database file the app itself uses, by name, with a new handle per call;
        // callers close it with try-with-resources.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
    }

    private static int count(String sql, String... args) {
        // args fill the ? placeholders in order; the cursor and the handle are both closed before
        // the count is returned.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    private static List<String> names(Activity list) {
        // Idling first lets pending adapter updates and layout run, so the children reflect the
        // current data.
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.RecyclerViewID);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so the result is the rows on screen in top-to-bottom
        // order, not every adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.MsgName)).getText().toString());
        }
        return names;
    }

    /** Shows the popup menu of the given view and clicks its item with that title. */
    private static void pick(View view, CharSequence title) {
        view.performClick();
        // The most recent popup shown anywhere is used, so the click above must be what opened it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped even if their title matches, so a test cannot pick an item
            // the user could not see.
            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().equals(title)) {
                // The listener is called directly rather than through a menu view, then the looper
                // is idled so whatever the item posts runs before the caller checks.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // Reached when no visible item has that title.
        throw new AssertionError("no item " + title);
    }

    @Test
    public void chooserSeedsAndOpensBothListsAndBack() {
        SelectChatActivity chooser = chooser();
        // Six seeded chats in total across both lists.
        assertEquals(6, count("Select * from ChatTables"));
        // Each click's intent is consumed in turn, so the second check reads only the second
        // screen started.
        click(chooser.imgcustom, CustomChatActivity.class);
        click(chooser.imgceleb, MainActivity.class);
        // Back on the chooser starts the start screen rather than only finishing.
        chooser.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seedingRunsOnlyOnce() {
        chooser();
        try (SQLiteDatabase db = db()) {
            // Removes one seeded chat so a second seeding would be visible as a restored row.
            db.delete("ChatTables", "TableID=?", new String[]{"5"});
        }
        chooser();
        // Had the second chooser seeded again, the count would be back at six and the row with
        // TableID 5 would exist.
        assertEquals(5, count("Select * from ChatTables"));
        assertEquals(0, count("Select * from ChatTables WHERE TableID=?", "5"));
    }

    @Test
    public void customListCreatesChatsThroughAddChat() {
        CustomChatActivity list = click(chooser().imgcustom, CustomChatActivity.class).get();
        // The custom list starts with the one seeded custom chat.
        assertEquals(Arrays.asList("Cristina"), names(list));
        // In this list the button opens a popup window rather than starting a screen; its content
        // holds the create-chat entry.
        list.idGmsgs.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AddChat add = click(popup.findViewById(R.id.idCreateChat), AddChat.class).get();
        View save = add.findViewById(R.id.saveNewChatbtn);
        // A save with an empty name keeps AddChat open.
        save.performClick();
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.getNewChatname)).setText("Alex");
        // With a name set, save finishes the screen.
        save.performClick();
        assertTrue(add.isFinishing());
        // The result is sent back with AddChat's own intent as the request intent and no data, so
        // the list must reload from the database rather than from a returned intent.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        // The new chat is appended after the existing one.
        assertEquals(Arrays.asList("Cristina", "Alex"), names(list));
        // The new chat gets the default picture, named by its numeric id.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("Select MsgPic from ChatTables WHERE MsgName=?", new String[]{"Alex"})) {
            c.moveToFirst();
            // MsgPic holds a resource URI whose last path segment is a numeric resource id, and
            // that id is resolved back to its entry name.
            String id = Uri.parse(c.getString(0)).getLastPathSegment();
            assertEquals("default_user", list.getResources().getResourceEntryName(Integer.parseInt(id)));
        }
    }

    @Test
    public void celebrityListShowsCelebritiesAndAddsThroughSelectCelebrity() {
        MainActivity list = click(chooser().imgceleb, MainActivity.class).get();
        // Five seeded celebrity chats, shown in this order.
        assertEquals(Arrays.asList("Robert Downey Jr.", "Emilia Clarke", "Dwayne Johnson", "Angelina Jolie",
                "Johnny Depp"), names(list));
        list.addceleb.performClick();
        assertEquals(SelectCelebrity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Unlike the custom list, this button starts the celebrity picker directly instead of
        // showing a popup.
        list.idGmsgs.performClick();
        assertEquals(SelectCelebrity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteDropsTheChatsTablesInBothLists() {
        SelectChatActivity chooser = chooser();
        // Creates dummy message and user tables for the first chat of each list (id 0 celebrity,
        // id 5 custom), so the delete can be seen dropping them.
        try (SQLiteDatabase db = db()) {
            for (String id : new String[]{"0", "5"}) {
                db.execSQL("CREATE TABLE Tbl" + id + "(Msg String)");
                db.execSQL("CREATE TABLE UTbl" + id + "(Name String)");
            }
        }
        // Both lists are opened from the same chooser, one after the other.
        for (Activity list : new Activity[]{click(chooser.imgcustom, CustomChatActivity.class).get(),
                click(chooser.imgceleb, MainActivity.class).get()}) {
            List<String> shown = names(list);
            String id = list instanceof MainActivity ? "0" : "5";
            RecyclerView rv = list.findViewById(R.id.RecyclerViewID);
            // Opens the first row's more menu and picks the delete entry by its localised title.
            pick(rv.getChildAt(0).findViewById(R.id.moreM), list.getString(R.string.delete));
            // In the popup just used, the first item is hidden.
            assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).isVisible());
            // The deleted row goes and the remaining rows keep their order.
            assertEquals(shown.subList(1, shown.size()), names(list));
            assertEquals(0, count("Select * from ChatTables WHERE TableID=?", id));
            // Checks that both tables were dropped, not only the ChatTables row.
            assertEquals(0, count("Select name from sqlite_master WHERE name IN (?, ?)", "Tbl" + id, "UTbl" + id));
        }
    }

    @Test
    public void lookMenuPicksTheScreenByIsGroupInBothLists() {
        SelectChatActivity chooser = chooser();
        try (SQLiteDatabase db = db()) {
            // Inserts one group row per list: TableID 8 with isCeleb 0 for the custom list,
            // TableID 9 with isCeleb 1 for the celebrity list.
            for (int isCeleb = 0; isCeleb < 2; isCeleb++) {
                ContentValues group = new ContentValues();
                group.put("MsgName", "Group");
                group.put("TableID", 8 + isCeleb);
                group.put("isGroup", 1);
                group.put("isCeleb", isCeleb);
                db.insert("ChatTables", null, group);
            }
        }
        for (Activity list : new Activity[]{click(chooser.imgcustom, CustomChatActivity.class).get(),
                click(chooser.imgceleb, MainActivity.class).get()}) {
            RecyclerView rv = list.findViewById(R.id.RecyclerViewID);
            // The inserted group comes after the seeded rows, so it sits at the last adapter
            // position.
            int last = rv.getAdapter().getItemCount() - 1;
            // The first row is a chat, the last one (scrolled to) the group.
            Object[][] cases = {{0, R.string.new_chat_look, FakeChatNew.class, list instanceof MainActivity ? 0 : 5},
                    {0, R.string.old_chat_look, FakeChat.class, list instanceof MainActivity ? 0 : 5},
                    {last, R.string.new_chat_look, FakeChatGroupNew.class, list instanceof MainActivity ? 9 : 8},
                    {last, R.string.old_chat_look, FakeChatGroup.class, list instanceof MainActivity ? 9 : 8}};
            // Each case is {position, look title, expected screen, expected TableId}; chats and
            // groups open different screens for the same look.
            for (Object[] c : cases) {
                // Scrolling and idling make sure a view holder exists;
                // findViewHolderForAdapterPosition gives null for rows not laid out.
                rv.scrollToPosition((Integer) c[0]);
                shadowOf(getMainLooper()).idle();
                // The whole row is clicked, not its more button, to show the look menu.
                pick(rv.findViewHolderForAdapterPosition((Integer) c[0]).itemView, list.getString((Integer) c[1]));
                Intent opened = shadowOf(list).getNextStartedActivity();
                assertEquals(((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
                // The -1 default makes a missing TableId extra fail the comparison.
                assertEquals(c[3], opened.getIntExtra("TableId", -1));
            }
            // the group's row, reused for a chat, hides the group icon
            RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(last);
            // While bound to the group, the row shows the group icon.
            assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.groupImg).getVisibility());
            // Rebinding the same holder to position 0, a plain chat, must set the icon back to
            // GONE rather than keep the value from the earlier binding.
            rv.getAdapter().bindViewHolder(reused, 0);
            assertEquals(View.GONE, reused.itemView.findViewById(R.id.groupImg).getVisibility());
        }
    }

    @Test
    public void guideShowsUntilDismissedOnceInEitherList() {
        SelectChatActivity chooser = chooser();
        CustomChatActivity custom = click(chooser.imgcustom, CustomChatActivity.class).get();
        // The guide overlay shows on the first opening of each list.
        assertTrue(guideShown(custom));
        assertTrue(guideShown(click(chooser.imgceleb, MainActivity.class).get()));
        // The button's centre in window coordinates is where the touch goes.
        int[] at = new int[2];
        custom.idGmsgs.getLocationInWindow(at);
        float x = at[0] + custom.idGmsgs.getWidth() / 2f;
        float y = at[1] + custom.idGmsgs.getHeight() / 2f;
        View window = custom.getWindow().getDecorView();
        // The touch goes through the decor view so the overlay, topmost in the content frame,
        // receives it first, as a real tap would.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        // One tap dismisses the guide; the next assertion shows the same tap also reached the
        // button, whose popup window is now showing.
        assertFalse(guideShown(custom));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // New instances of either list no longer show it, so one dismissal counts for both lists.
        assertFalse(guideShown(click(chooser.imgcustom, CustomChatActivity.class).get()));
        assertFalse(guideShown(click(chooser.imgceleb, MainActivity.class).get()));
    }

    private static boolean guideShown(Activity list) {
        // Only the last child of the content frame is checked, because the guide is expected on
        // top of the layout.
        ViewGroup content = list.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof GuideView;
    }

    @Test
    public void toolbarSwitchesLanguageSharesRatesAndBuysInBothLists() {
        SelectChatActivity chooser = chooser();
        // Kept outside the loop; after the loop it holds the celebrity list, which the rating and
        // purchase checks below use.
        Activity list = null;
        for (ActivityController<? extends Activity> controller : Arrays.asList(
                click(chooser.imgcustom, CustomChatActivity.class), click(chooser.imgceleb, MainActivity.class))) {
            list = controller.get();
            // The English label is kept to compare against after each language switch.
            String english = ((TextView) list.findViewById(R.id.idCreateChat)).getText().toString();
            pick(list.findViewById(R.id.lngBtn), "es");
            // The activity is read from the controller again after each switch, so the checks look
            // at whatever instance the controller now holds.
            list = controller.get();
            assertEquals("Español", ((TextView) list.findViewById(R.id.lngText)).getText().toString());
            // Any translated label differing from the English one is enough to show the switch
            // applied.
            assertFalse(english.equals(((TextView) list.findViewById(R.id.idCreateChat)).getText().toString()));
            // Switching back uses the language-name text's own popup.
            pick(list.findViewById(R.id.lngText), "en");
            list = controller.get();
            assertEquals(english, ((TextView) list.findViewById(R.id.idCreateChat)).getText().toString());

            list.findViewById(R.id.button1).performClick();
            // The share button starts a chooser; the wrapped send intent is read from its
            // EXTRA_INTENT.
            Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=free.com.fake.chat", share.getStringExtra(Intent.EXTRA_TEXT));
            // Both screens are only checked to start here; they are driven after the loop.
            click(list.findViewById(R.id.button2), RateActivity.class);
            click(list.findViewById(R.id.buyBtn), Buy.class);
        }
        // The rating screen: 4 stars just close it, 5 open the store page.
        for (int stars = 4; stars <= 5; stars++) {
            RateActivity rate = click(list.findViewById(R.id.button2), RateActivity.class).get();
            RatingBar bar = rate.findViewById(R.id.ratingBar);
            // The submit control has no id used here, so it is reached as the third child of the
            // rating bar's parent.
            bar.setRating(stars);
            ((ViewGroup) bar.getParent()).getChildAt(2).performClick();
            assertTrue(rate.isFinishing());
            Intent store = shadowOf(rate).getNextStartedActivity();
            // Four stars start nothing, giving null on both sides; five give the store page as
            // data.
            assertEquals(stars == 5 ? STORE : null, store == null ? null : store.getDataString());
        }
        // The purchase screen's button opens the store page.
        Buy buy = click(list.findViewById(R.id.buyBtn), Buy.class).get();
        // This buyBtn is the one inside the purchase screen, not the list's toolbar button with
        // the same id.
        buy.findViewById(R.id.buyBtn).performClick();
        Intent store = shadowOf(buy).getNextStartedActivity();
        // The page is opened with a plain view intent rather than through a chooser.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }
}
