/*
 * Lists the user's fake chats stored in the ChatTables table of the app's local SQLite database,
 * and lets the user create, open or delete them. onCreate first merges any entries queued in
 * Constants.celebs into ChatTables. It then loads the rows whose isCeleb is 0 into chatList, which
 * ChatListAdapter renders directly. The popup's create action starts AddChat for a result, and
 * onActivityResult appends the newest table row to chatList. Deleting a chat removes its row, its
 * per-chat tables and its list item. Tapping a chat sets needsRecreate, so the activity rebuilds
 * itself from the database when it resumes.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zyyoona7.popup.EasyPopup;

import fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import unnamed.ChatItem;

public class CustomChatActivity extends AppCompatActivity {

    @BindView(R.id.lngBtn)
    ImageView lngBtn;
    @BindView(R.id.lngText)
    TextView lngText;
    @BindView(R.id.lngText3)
    TextView lngText3;
    @BindView(R.id.idCreateChat)
    TextView idCreateChat;
    @BindView(R.id.button1)
    ImageView button1;
    @BindView(R.id.button2)
    ImageView button2;
    @BindView(R.id.buyBtn)
    ImageView buyBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reccountry)
    RecyclerView reccountry;
    @BindView(R.id.RecyclerViewID)
    RecyclerView RecyclerViewID;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.idMsgs)
    ImageView idMsgs;
    @BindView(R.id.idMsgsBg)
    ImageView idMsgsBg;
    @BindView(R.id.imageView14)
    TextView imageView14;
    @BindView(R.id.idGmsgs)
    ImageView idGmsgs;
    @BindView(R.id.idGmsgsBg)
    ImageView idGmsgsBg;
    @BindView(R.id.imageView15)
    TextView imageView15;
    @BindView(R.id.idDiscover)
    ImageView idDiscover;

    @BindView(R.id.adViewdown)
    AdView adViewdown;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    /**
     * instance of creating popup
     */
    private EasyPopup chatPopup;

    /**
     * Loaded in onCreate and loaded again by AdClosedListener after each close. It is shown after
     * a chat is created or deleted, and only if isLoaded reports a ready ad at that moment.
     */
    private InterstitialAd interstitialAd;

    /**
     * List of chats
     */
    private List<Object> chatList = new ArrayList<>();
    /**
     * adapter of list of chats
     */
    private RecyclerView.Adapter chatAdapter;
    /**
     * Set to 1 when a chat row is tapped, so that onResume recreates the activity after the opened
     * chat returns. Nothing here sets it back to 0, but recreate builds a new instance whose field
     * starts at 0 again.
     */
    private int needsRecreate = 0;
    private int pendingFlag = 0;

    /**
     * Setup runs in a fixed order: merge queued celeb entries into ChatTables, load the list, wire
     * the create popup, show the one-time guide, start loading an interstitial, then request
     * storage permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chat);
        ButterKnife.bind(this);

        TextView lng = findViewById(R.id.lngText);
        lng.setText(getString(R.string.lng));
        // This local variable shadows the ButterKnife field of the same name, but both refer to
        // the view with this id.
        RecyclerView RecyclerViewID = findViewById(R.id.RecyclerViewID);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        RecyclerViewID.setHasFixedSize(true);
        RecyclerViewID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        int nextTableId;
        // TableID is declared unique. insert reports a constraint failure by returning -1 rather
        // than throwing, so a duplicate id is skipped silently.
        SQLiteDatabase ChatTablesDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ChatTablesDB.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT," +
                "unique(TableID));");
        Cursor resCelebTBL = ChatTablesDB.rawQuery("Select TableID from ChatTables", null);
        // Queued entries are merged only when some exist. The list is cleared afterwards even if
        // an insert threw, so each batch is copied at most once.
        if (Constants.celebs.size() > 0) {
            try {
                Cursor idCursor = ChatTablesDB.rawQuery("Select TableID from ChatTables", null);
                // New ids continue from the TableID in the last row this query returns. For
                // example, a last TableID of 7 with three queued celebs gives them 8, 9 and 10.
                idCursor.moveToLast();
                if (idCursor.getCount() > 0) {
                    nextTableId = idCursor.getInt(0);
                    nextTableId = nextTableId + 1;
                    for (int j = 0; j < Constants.celebs.size(); j++) {
                        CelebModel celebModel = Constants.celebs.get(j);
                        // isCeleb is never put, so rows inserted here keep NULL in that column and
                        // do not match the isCeleb=0 query below.
                        ContentValues fakevalues = new ContentValues();
                        fakevalues.put("MsgName", celebModel.getCelebname());
                        fakevalues.put("TableID", nextTableId);
                        fakevalues.put("MsgPic", celebModel.getPic());
                        fakevalues.put("ActiveAgo", celebModel.getActiveago());
                        fakevalues.put("isGroup", celebModel.getIsGroup());
                        fakevalues.put("ChatColor", celebModel.getChatcolor());
                        // Advanced after each put, so the next celeb gets the next consecutive id.
                        nextTableId = nextTableId + 1;
                        ChatTablesDB.insert("ChatTables", null, fakevalues);
                    }
                } else {
                    // On an empty table there is no id to continue from, so each celeb's own table
                    // id is stored as given.
                    for (int j = 0; j < Constants.celebs.size(); j++) {
                        CelebModel celebModel = Constants.celebs.get(j);
                        ContentValues fakevalues = new ContentValues();
                        fakevalues.put("MsgName", celebModel.getCelebname());
                        fakevalues.put("TableID", celebModel.getTableid());
                        fakevalues.put("MsgPic", celebModel.getPic());
                        fakevalues.put("ActiveAgo", celebModel.getActiveago());
                        fakevalues.put("isGroup", celebModel.getIsGroup());
                        fakevalues.put("ChatColor", celebModel.getChatcolor());
                        ChatTablesDB.insert("ChatTables", null, fakevalues);
                    }
                }
                idCursor.close();
            } catch (Exception e) {

            }
            Constants.celebs.clear();
        }
        resCelebTBL.close();
        ChatTablesDB.close();
        // Reopened because it was closed just above.
        ChatTablesDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        ChatTablesDB.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT" +
                ", unique(TableID));");
        // Only rows with isCeleb equal to 0 are listed. In SQL, NULL=0 is not true, so rows with
        // NULL or 1 in that column are left out.
        Cursor result = ChatTablesDB.rawQuery("Select * from ChatTables WHERE isCeleb=0", null);

        for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
            String name = result.getString(0);
            // Column indexes follow the table's declared order: 0 MsgName, 1 TableID, 2 MsgPic, 4
            // isGroup.
            chatList.add(new ChatItem(name, result.getInt(1), result.getString(2), result.getInt(4)));
        }
        result.close();
        ChatTablesDB.close();


        // The adapter reads chatList directly, so every change to chatList must be followed by a
        // notify call on it.
        chatAdapter = new ChatListAdapter();
        RecyclerViewID.setAdapter(chatAdapter);

        chatPopup = EasyPopup.create()
                .setContentView(this, R.layout.custom_popup_menu)
                .setFocusAndOutsideEnable(true)
                .apply();
        TextView idCreateGroup = chatPopup.findViewById(R.id.idCreateGroup);
        TextView idAddContact = chatPopup.findViewById(R.id.idAddContact);
        // This is the popup's own idCreateChat view, not the activity-layout view bound to the
        // field of the same name.
        TextView idCreateChat = chatPopup.findViewById(R.id.idCreateChat);
        idCreateChat.setOnClickListener(new CreateChatListener());
        // The group and contact entries are hidden, so only the create-chat entry can be tapped
        // even though all three get listeners.
        idCreateGroup.setVisibility(View.GONE);
        idAddContact.setVisibility(View.GONE);
        idCreateGroup.setOnClickListener(new CreateGroupListener());
        idAddContact.setOnClickListener(new PopupDismissListener());


        // This icon is both the popup's anchor and the guide's target view.
        ImageView moreIcon = findViewById(R.id.idGmsgs);

        SharedPreferences pref = getSharedPreferences("FakeChatPref", MODE_PRIVATE);
        boolean isShowCaseView = pref.getBoolean("isShowCaseView", false);
        // The default of false means the guide appears on every start until GuideDismissListener
        // stores true.
        if (!isShowCaseView) {
            GuideView mGuideView = new GuideView.Builder(this)
                    .setTitle("Create Contact")
                    .setContentText("Click here to create a Contact")
                    .setGuideListener(new GuideDismissListener())

                    .setGravity(Gravity.center)
                    .setDismissType(DismissType.targetView)
                    .setTargetView(moreIcon)
                    .setContentTextSize(18)
                    .setTitleTextSize(24)
                    .build();
            mGuideView.show();
        }
        moreIcon.setOnClickListener(new PopupAnchorListener());


        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdClosedListener());


        // The storage permission is asked for on API 23 and above, where it is granted at run
        // time. Request code 1 here is for permissions, not for onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }

    }

    /**
     * Sets the language on this app's Resources configuration, then recreates the activity so its
     * layouts are inflated again with strings in that language. The argument comes from a menu
     * item title, so the titles in lang_menu act as language codes. The choice is not saved
     * anywhere in this class.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        conf.locale = myLocale;
        getResources().updateConfiguration(conf, dm);
        recreate();
    }


    /**
     * Opens the system chooser to share a fixed store link as plain text; the View argument is not
     * used.
     */
    public void shareFunc(View view) {
        Intent intent =
                new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Sharing App Link");
        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=free.com.fake.chat");
        startActivity(Intent.createChooser(intent, "Share URL"));


    }


    public void ratefunc(View view) {
        startActivity(new Intent(this, RateActivity.class));

    }


    public void buyNow(View view) {

        startActivity(new Intent(this, Buy.class));

    }


    /**
     * The popup is anchored to the tapped view, and whatever item is picked is handed to
     * LocaleMenuListener.
     */
    public void lngFnc(View view) {
        PopupMenu popup = new PopupMenu(CustomChatActivity.this, view);
        popup.getMenuInflater().inflate(R.menu.lang_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new LocaleMenuListener());
        popup.show();
    }

    class LocaleMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The item's title text itself becomes the locale's language.
            setLocale(menuItem.getTitle().toString());

            return true;
        }
    }

    /**
     * recreate runs onCreate again on a new instance, which reloads chatList from the database
     * after a chat was opened and possibly edited.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (needsRecreate == 1)
            recreate();

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onLowMemory() {
        // onTrimMemory(TRIM_MEMORY_COMPLETE) is called by hand before the normal low-memory
        // handling.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }

    /**
     * Request code 1 comes from the create listeners. Result code 1 equals
     * Activity.RESULT_FIRST_USER, not RESULT_OK, so AddChat must return exactly 1. The new chat is
     * taken to be the last row of the unfiltered table. If the table is empty, moveToLast returns
     * false and reading the cursor throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {

            SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
            String selectTable = "Select * from ChatTables ";
            Cursor result = mydatabase.rawQuery(selectTable, null);
            result.moveToLast();
            chatList.add(new ChatItem(result.getString(0), result.getInt(1), result.getString(2), result.getInt(4)));
            result.close();
            mydatabase.close();
            // A full refresh is sent even though exactly one item was appended.
            chatAdapter.notifyDataSetChanged();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * super is not called, so this activity is not finished; SelectChatActivity is started on top
     * of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CustomChatActivity.this, SelectChatActivity.class));

    }

    /**
     * Dismisses the popup before launching AddChat. The extra isGroup 0 selects a one-to-one chat,
     * and request code 1 is the value onActivityResult checks.
     */
    class CreateChatListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            chatPopup.dismiss();
            Intent newChatIntent = new Intent(CustomChatActivity.this, AddChat.class);
            newChatIntent.putExtra("isGroup", 0);
            startActivityForResult(newChatIntent, 1);
        }
    }

    class PopupDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            chatPopup.dismiss();
        }
    }

    /**
     * Same flow as CreateChatListener but with isGroup 1. It is reachable only if idCreateGroup is
     * made visible.
     */
    class CreateGroupListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            chatPopup.dismiss();
            Intent newGrpChatIntent = new Intent(CustomChatActivity.this, AddChat.class);
            newGrpChatIntent.putExtra("isGroup", 1);
            startActivityForResult(newGrpChatIntent, 1);
        }
    }

    /**
     * Shows the create popup anchored to the tapped icon.
     */
    class PopupAnchorListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            chatPopup.showAtAnchorView(view, 1, 0, 0, -40);
        }
    }

    /**
     * Renders chatList with the chat_list row layout. Each bind attaches open and delete menus
     * that capture that row's ChatItem.
     */
    class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatItemHolder> {
        private ChatListAdapter() {

        }

        /**
         * Positions at or past the end are ignored. notifyItemRemoved updates only that row,
         * without a full refresh.
         */
        void removeItem(int position) {
            if (chatList.size() > position) {
                chatList.remove(position);
                notifyItemRemoved(position);
            }
        }

        @Override
        @NonNull
        public ChatItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View chatView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list, parent, false);
            return new ChatItemHolder(chatView);
        }


        /**
         * Each bind sets every per-row view and listener again, because holders are reused across
         * positions.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull ChatItemHolder holder, int position) {
            final ChatItem chatItem = (ChatItem) chatList.get(position);
            holder.nameText.setText(chatItem.getName());
            // groupIcon shows on group chats only, also in a recycled holder.
            if (chatItem.getIsGroup() == 1) {

                holder.groupIcon.setVisibility(View.VISIBLE);
            } else {
                holder.groupIcon.setVisibility(View.GONE);
            }
            // Both the disk cache and the memory cache are skipped, so the picture is read again
            // on each bind. An image replaced under the same path therefore shows its new content.
            Glide.with(getApplicationContext()).load(chatItem.getPic()).apply(RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.picView);


            // needsRecreate is set as soon as the row is tapped, before any menu item is chosen.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needsRecreate = 1;
                    PopupMenu popup = new PopupMenu(CustomChatActivity.this, holder.rootView);
                    popup.getMenuInflater().inflate(R.menu.new_chat_look, popup.getMenu());
                    popup.setOnMenuItemClickListener(new ChatLookMenuListener());
                    popup.show();

                }

                class ChatLookMenuListener implements PopupMenu.OnMenuItemClickListener {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Matches the chosen title against string resources. The new look opens
                        // FakeChatNew or FakeChatGroupNew, and the old look opens FakeChat or
                        // FakeChatGroup, chosen by isGroup; each receives the TableId extra. Any
                        // other title does nothing but is still reported as handled.
                        if (menuItem.getTitle().equals(getString(R.string.new_chat_look))) {
                            if (chatItem.getIsGroup() == 0) {
                                Intent chatOpener = new Intent(CustomChatActivity.this, FakeChatNew.class);
                                chatOpener.putExtra("TableId", chatItem.getTableId());
                                startActivity(chatOpener);
                            } else {
                                Intent chatOpener = new Intent(CustomChatActivity.this, FakeChatGroupNew.class);
                                chatOpener.putExtra("TableId", chatItem.getTableId());
                                startActivity(chatOpener);
                            }
                        } else if (menuItem.getTitle().equals(getString(R.string.old_chat_look))) {
                            if (chatItem.getIsGroup() == 0) {
                                Intent chatOpener = new Intent(CustomChatActivity.this, FakeChat.class);
                                chatOpener.putExtra("TableId", chatItem.getTableId());
                                startActivity(chatOpener);
                            } else {
                                Intent chatOpener = new Intent(CustomChatActivity.this, FakeChatGroup.class);
                                chatOpener.putExtra("TableId", chatItem.getTableId());
                                startActivity(chatOpener);
                            }
                        }

                        return true;
                    }
                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(CustomChatActivity.this, holder.moreButton);
                    popup.getMenuInflater().inflate(R.menu.only_del_menu, popup.getMenu());
                    // The first item of only_del_menu is hidden. The listener never checks which
                    // item was picked, so any remaining item deletes the chat.
                    MenuItem removeItem = popup.getMenu().getItem(0);
                    removeItem.setVisible(false);
                    popup.setOnMenuItemClickListener(new DeleteChatMenuListener());
                    popup.show();
                }

                class DeleteChatMenuListener implements PopupMenu.OnMenuItemClickListener {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        SQLiteDatabase tablesDB;
                        tablesDB = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                        // Removes the chat's row, then drops its per-chat tables, named from the
                        // id: id 5 gives Tbl5 and UTbl5.
                        tablesDB.delete("ChatTables", "TableID=?", new String[]{String.valueOf(chatItem.getTableId())});
                        tablesDB.execSQL("DROP TABLE IF EXISTS Tbl" + chatItem.getTableId());
                        tablesDB.execSQL("DROP TABLE IF EXISTS UTbl" + chatItem.getTableId());
                        tablesDB.close();
                        // Uses the holder's current adapter position rather than the position from
                        // bind time, which can be stale after earlier removals.
                        removeItem(holder.getAdapterPosition());
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        return true;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return chatList.size();
        }

        /**
         * Caches the row views looked up by id from chat_list, so binding needs no repeated
         * lookups.
         */
        class ChatItemHolder extends RecyclerView.ViewHolder {
            private ImageView picView;
            private TextView nameText;
            private ImageView moreButton;
            private ImageView groupIcon;
            private View rootView;


            ChatItemHolder(View view) {
                super(view);
                rootView = view;
                nameText = view.findViewById(R.id.MsgName);
                moreButton = view.findViewById(R.id.moreM);
                picView = view.findViewById(R.id.SendPicImg);
                groupIcon = view.findViewById(R.id.groupImg);
            }
        }
    }

    /**
     * Storing true means onCreate never shows the guide again for this install's preferences.
     */
    class GuideDismissListener implements GuideListener {
        @Override
        public void onDismiss(View view) {
            SharedPreferences pref = getSharedPreferences("FakeChatPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isShowCaseView", true);
            editor.apply();
        }
    }

    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            // Request the next interstitial once the current one is closed.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
