/*
 * Robolectric tests of SelectCelebrity, MainActivity and SelectChatActivity with PeopleServer
 * answering the picker's requests. Network answers come from another thread, so waitFor sleeps and
 * idles the main looper until a condition holds. scrollToEnd also advances the looper clock past
 * the delay before the next page is requested. The picking tests seed chats through
 * SelectChatActivity, open the picker from MainActivity's + button, tap checkboxes by grid
 * position and press Add. They then read ChatTables directly to see which people were stored and
 * under which TableIDs.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The celebrity picker against the people-service stand-in (50 made-up people, 20 a page). */
@RunWith(RobolectricTestRunner.class)
public class CelebrityPickerTest {
    @Before
    public void startPeopleService() throws Exception {
        PeopleServer.start();
        // Without this, people left over from an earlier test would change the stored rows and
        // list counts of the next one.
        Constants.celebs.clear(); // the queue is static: it outlives a test
    }

    /** Steps the main looper until the network answer has arrived (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The assertion gives up after 500 rounds of 20 ms sleep, which is where the 10-second
        // bound comes from. The condition is checked before each sleep, so an answer that is
        // already present costs no wait.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer from the people service", i < 500);
            Thread.sleep(20);
            // Idling runs the results that the network thread posted to the main looper. Without
            // it they stay queued and the count never changes.
            shadowOf(getMainLooper()).idle();
        }
    }

    static int shown(SelectCelebrity screen) {
        // This counts adapter items, not visible cells, so rows scrolled off screen are included.
        return screen.reccountry.getAdapter().getItemCount();
    }

    /** Scrolls the grid to its end; the load-more waits 3 s before asking for the next page. */
    static void scrollToEnd(SelectCelebrity screen) {
        // A scroll of 10000 pixels is used to reach the last row whatever the grid's current
        // length.
        screen.reccountry.scrollBy(0, 10000);
        // This moves the looper's clock on by 3 s so the delayed load-more runs. The page's answer
        // must still be awaited with waitFor.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void popularPagesLoadIntoTheGridUntilTheLast() throws Exception {
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        waitFor(() -> shown(screen) == 20);
        scrollToEnd(screen);
        // Each scroll to the end appends one page: 20 + 20 = 40, and the third page brings the
        // count to 50.
        waitFor(() -> shown(screen) == 40);
        scrollToEnd(screen);
        waitFor(() -> shown(screen) == 50);
        // Index 49 is the last of the 50 people, which shows that pages were appended after the
        // earlier ones rather than replacing them.
        assertEquals("Yorick Vexmoor", screen.popularResults.get(49).getName());
        scrollToEnd(screen);
        // Once every page is loaded, a further scroll only shows a toast and leaves the count at
        // 50.
        assertEquals("There is not more data", ShadowToast.getTextOfLatestToast());
        assertEquals(50, shown(screen));
    }

    @Test
    public void searchShowsOnlyMatches() throws Exception {
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        waitFor(() -> shown(screen) == 20);
        screen.btnsearch.performClick();
        // An empty search box gives a toast instead of results.
        assertEquals("Enter Search text", ShadowToast.getTextOfLatestToast());

        // The query is upper case while the expected names are mixed case, so matching must ignore
        // case.
        screen.etSearch.setText("WILLOW");
        screen.btnsearch.performClick();
        waitFor(() -> shown(screen) == 2);
        // The matches are read from searchResults, a list kept apart from popularResults.
        assertEquals("Valentin Willowmere", screen.searchResults.get(0).getName());
        assertEquals("Rosalind Willowmere", screen.searchResults.get(1).getName());

        screen.etSearch.setText("nobody");
        // The keyboard's search action starts a search just as the button does. A query with no
        // match ends in the Not Found toast.
        screen.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));

        // btClear goes back to the popular list from its first page. The first popular name is
        // checked to prove the grid no longer holds the search results.
        screen.btClear.performClick();
        waitFor(() -> shown(screen) == 20);
        assertEquals("Avery Ashgrove", screen.popularResults.get(0).getName());
    }

    @Test
    public void theGridComesBackWhenTheNetworkDoes() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The online NetworkInfo is kept so it can be restored after the screen has started with
        // no active network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        // When the screen starts with no network, the grid is hidden.
        assertEquals(View.GONE, screen.reccountry.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Pressing btClear is what makes the screen load again once the network is back. The grid
        // must then show 20 people and be visible.
        screen.btClear.performClick();
        waitFor(() -> shown(screen) == 20);
        assertEquals(View.VISIBLE, screen.reccountry.getVisibility());
    }

    /** Seeds the chats, checks the first two people from the celebrity list and Adds them. */
    static MainActivity pickFirstTwo() throws Exception {
        // This runs only for its effect on the database; the activity itself is discarded.
        Robolectric.buildActivity(SelectChatActivity.class).setup(); // first run: the 6 seeded chats
        SelectCelebrity screen = openPicker(5);
        tap(screen, 0, 1);
        return add(screen);
    }

    /** The picker, opened from the celebrity list's + with the given number of chats listed. */
    static SelectCelebrity openPicker(int chats) throws Exception {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checking the count first pins down the seeding state before any picking: 5 after
        // seeding, 0 on an empty database.
        assertEquals(chats, list.RecyclerViewID.getAdapter().getItemCount());
        list.addceleb.performClick();
        // Robolectric records the started intent instead of running it. The picker is then built
        // from that same intent.
        Intent pick = shadowOf(list).getNextStartedActivity();
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class, pick).setup().get();
        waitFor(() -> shown(screen) == 20);
        return screen;
    }

    /** Taps the boxes of the people at these positions, in turn. */
    static void tap(SelectCelebrity screen, int... positions) {
        for (int position : positions) {
            // The position must be laid out on screen. Otherwise the holder lookup gives null and
            // the tap throws.
            screen.reccountry.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chk_celeb).performClick();
        }
    }

    /** The stored celebrities above the given TableID, as "name id", in TableID order. */
    static String celebsAfter(int tableId) {
        StringBuilder rows = new StringBuilder();
        // Only rows with isCeleb=1 and a TableID above the bound are read, which leaves out the
        // seeded chats up to that id.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("FakeChatDB.db", 0, null);
             Cursor c = db.rawQuery("Select MsgName, TableID from ChatTables WHERE isCeleb=1 AND TableID>? ORDER BY TableID",
                     new String[]{String.valueOf(tableId)})) {
            while (c.moveToNext()) {
                // Each row becomes "name id;", so two stored people read as "A 6;B 7;".
                rows.append(c.getString(0)).append(' ').append(c.getInt(1)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void addStoresTheCheckedPeopleOnceEach() throws Exception {
        Robolectric.buildActivity(SelectChatActivity.class).setup();
        SelectCelebrity screen = openPicker(5);
        // The six taps toggle three boxes. Position 0 is tapped twice and ends unchecked. Position
        // 1 is tapped once and ends checked. Position 2 is tapped three times and ends checked.
        // The two checked people then take TableIDs 6 and 7, after the last chat at 5.
        tap(screen, 0, 0, 1, 2, 2, 2); // Avery on and off, Brenna on, Caspar on, off and on
        add(screen);
        assertEquals("Brenna Hartwick 6;Caspar Oakhaven 7;", celebsAfter(5));
    }

    @Test
    public void withNoChatsAPersonCheckedAfterAnUncheckIsStoredToo() throws Exception {
        SelectCelebrity screen = openPicker(0);
        // Tapping on, on, off, on leaves positions 1 and 2 checked, so only those two people are
        // expected in the table.
        tap(screen, 0, 1, 0, 2); // Avery and Brenna on, Avery off, Caspar on
        add(screen);
        assertEquals("Brenna Hartwick 2;Caspar Oakhaven 3;", celebsAfter(0));
    }

    /** Add, and the celebrity list that it opens. */
    static MainActivity add(SelectCelebrity screen) {
        screen.btnadd.performClick();
        // Add leaves the picker by starting MainActivity. The test checks the target component and
        // builds the list from that intent.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, back).setup().get();
    }

    @Test
    public void pickingTwoPeopleStoresBoth() throws Exception {
        MainActivity list = pickFirstTwo();
        // The 5 listed chats plus the 2 picked people give 7.
        assertEquals(7, list.RecyclerViewID.getAdapter().getItemCount());
        // reopened: both stay, numbered after the last chat (5, Cristina)
        list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh MainActivity still lists 7, so the picks were written to the database and not
        // only held in the static queue.
        assertEquals(7, list.RecyclerViewID.getAdapter().getItemCount());
        assertEquals("Avery Ashgrove 6;Brenna Hartwick 7;", celebsAfter(5));
        // a picked person's chat opens online
        FakeChatNew chat = Robolectric.buildActivity(FakeChatNew.class,
                new Intent(list, FakeChatNew.class).putExtra("TableId", 6)).setup().get();
        // TableId 6 belongs to the first picked person, and that chat must show the active label
        // and the online dot.
        assertEquals("Active now", ((TextView) chat.findViewById(R.id.activeAgo)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.onlineDot).getVisibility());
    }

    @Test
    public void reusedCellsQueueNobodyUnchecked() throws Exception {
        // The test starts with two stored people and then loads all three pages, so cells get
        // recycled across rows.
        pickFirstTwo();
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        waitFor(() -> shown(screen) == 20);
        scrollToEnd(screen);
        waitFor(() -> shown(screen) == 40);
        // After the second page, only the two stored people may show as checked.
        assertOnlyStoredChecked(screen);
        scrollToEnd(screen);
        waitFor(() -> shown(screen) == 50);
        assertOnlyStoredChecked(screen);
        // Scrolling back rebinds the stored people's rows into recycled cells, where a stale
        // checked state would appear on the wrong person.
        screen.reccountry.scrollBy(0, -10000); // back to the stored people, in reused cells
        assertOnlyStoredChecked(screen);
        // Add still gives 7 rows, so no recycled cell queued an extra person during the scrolling.
        assertEquals(7, add(screen).RecyclerViewID.getAdapter().getItemCount());
    }

    /** No box on screen is checked for anyone but the two stored people. */
    static void assertOnlyStoredChecked(SelectCelebrity screen) {
        for (int i = 0; i < screen.reccountry.getChildCount(); i++) {
            View cell = screen.reccountry.getChildAt(i);
            CheckBox box = cell.findViewById(R.id.chk_celeb);
            // A child with no checkbox gets an empty name, and the assertion passes for it.
            String name = box == null ? "" : ((TextView) cell.findViewById(R.id.txt_title)).getText().toString();
            // The failure message is the name of the wrongly checked person.
            assertFalse(name, box != null && box.isChecked() && !name.matches("Avery Ashgrove|Brenna Hartwick"));
        }
    }

    @Test
    public void queuedPeopleStayCheckedWithNoStoredCelebrity() throws Exception {
        SelectCelebrity screen = Robolectric.buildActivity(SelectCelebrity.class).setup().get();
        waitFor(() -> shown(screen) == 20);
        screen.reccountry.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk_celeb).performClick();
        // Both people are checked without pressing Add, so they are only queued and nothing is
        // stored.
        screen.reccountry.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chk_celeb).performClick();
        scrollToEnd(screen);
        waitFor(() -> shown(screen) == 40);
        // Scrolling back after the second page rebinds position 0, and its box must still show as
        // checked.
        screen.reccountry.scrollBy(0, -10000);
        CheckBox avery = screen.reccountry.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk_celeb);
        assertTrue(avery.isChecked()); // a tap now would queue Avery a second time
    }
}
