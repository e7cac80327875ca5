/*
 * Shows the saved chats from the local SQLite database FakeChatDB.db as a list, and routes the
 * user to screens that create, open or delete them. onCreate first writes any entries queued in
 * Constants.celebs into the ChatTables table and clears the queue. It then loads every row with
 * isCeleb=1 into chatItems, which backs ChatListAdapter. Chats made in AddChat come back through
 * onActivityResult with request code 1, which appends the newest row. A row tap sets
 * needsRecreate, so onResume rebuilds the activity and reloads the list from the database.
 * Deleting a chat removes its row and drops its Tbl/UTbl tables.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.support.v7.widget.GridLayoutManager;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zyyoona7.popup.EasyPopup;

import fakechat.messenger.fakemessenger.fakechatconversation.helper.Constants;
import fakechat.messenger.fakemessenger.fakechatconversation.pojo.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import unnamed.ChatItem;

public class MainActivity extends AppCompatActivity {
    public int size, pageNo = 1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.idGmsgsBg)
    ImageView idGmsgsBg;
    @BindView(R.id.idDiscover)
    ImageView idDiscover;
    @BindView(R.id.adViewdown)
    AdView adViewdown;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.addceleb)
    ImageView addceleb;
    ProgressDialog progressDialog;
    MovieAdapter movieAdapter;
    private RecyclerView.Adapter chatAdapter;
    /**
     * Backing list for ChatListAdapter, holding ChatItem objects. It is filled in onCreate,
     * appended to in onActivityResult and shrunk in removeItem, and each change is followed by an
     * adapter notify.
     */
    private List<Object> chatItems = new ArrayList<>();
    /**
     * Either 0 or 1. A row tap sets it to 1, and onResume then recreates the activity. The new
     * instance starts again at 0.
     */
    private int needsRecreate = 0;
    private int previousTotal = 0;
    private boolean firstLoad = true;
    boolean isLoading = false;
    ArrayList<Result> resultList = new ArrayList<>();
    boolean isLastPage = false;
    /**
     * Given to MovieAdapter in onCreate; it is still empty at that point.
     */
    ArrayList<Result> movieList = new ArrayList<>();
    ArrayList<Result> pendingList = new ArrayList<>();
    /**
     * One popup instance shared by the three listeners below, which each dismiss it before acting.
     */
    private EasyPopup popup;
    @BindView(R.id.idGmsgs)
    TextView idGmsgs;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // A four-column grid for reccountry, shown through MovieAdapter over movieList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        reccountry.setLayoutManager(gridLayoutManager);
        reccountry.setHasFixedSize(true);
        reccountry.setItemViewCacheSize(20);
        reccountry.setDrawingCacheEnabled(true);
        reccountry.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        movieAdapter = new MovieAdapter(movieList, this, reccountry);
        reccountry.setAdapter(movieAdapter);
        lngText.setText(getString(R.string.lng));

        //RecyclerView
        RecyclerViewID.setHasFixedSize(true);
        // A vertical list. Its adapter is set only after chatItems has been loaded below.
        RecyclerViewID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        addceleb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectCelebrity.class));
            }
        });
        // CREATE TABLE IF NOT EXISTS makes the table on first run, so the queries below never hit
        // a missing table. Because of unique(TableID), SQLiteDatabase.insert with a TableID
        // already present fails and returns -1 instead of adding a duplicate row.
        SQLiteDatabase tempDB = this.openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        tempDB.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");
        Cursor cursor = tempDB.rawQuery("Select TableID from ChatTables WHERE isCeleb=1", null);
        // The outer cursor and the database are closed after this branch, queue or none.
        if (Constants.celebs.size() > 0) {
            // Any exception in this block is caught and ignored, and control still reaches the
            // clear below, so the queued entries are dropped in either case.
            try {
                Cursor cursor1 = tempDB.rawQuery("Select TableID from ChatTables", null);
                // With no rows this move fails and the count check below sends control to the else
                // branch.
                cursor1.moveToLast();
                // Rows already exist, so new ones get TableIDs counting up from the last row
                // returned, as AddChat does. For example, a last TableID of 7 and two queued
                // celebs gives 8 and 9.
                if (cursor1.getCount() > 0) {
                    // Column 0 is TableID, the only column this query selects.
                    int tableid = cursor1.getInt(0);
                    tableid = tableid + 1;
                    for (int i = 0; i < Constants.celebs.size(); i++) {
                        CelebModel model = Constants.celebs.get(i);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("MsgName", model.getCelebname());
                        contentValues.put("TableID", tableid);
                        contentValues.put("MsgPic", model.getPic());
                        contentValues.put("ActiveAgo", model.getActiveago());
                        contentValues.put("isGroup", model.getIsGroup());
                        contentValues.put("ChatColor", model.getChatcolor());
                        contentValues.put("isCeleb", model.getIsCeleb());
                        // The increment comes after the put, so every inserted row gets its own
                        // id.
                        tableid = tableid + 1;
                        tempDB.insert("ChatTables", null, contentValues);
                    }
                } else {
                    // The table is empty here, so each model's own table id is used. If two models
                    // share an id, the unique constraint rejects the second one.
                    for (int i = 0; i < Constants.celebs.size(); i++) {
                        CelebModel model = Constants.celebs.get(i);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("MsgName", model.getCelebname());
                        contentValues.put("TableID", model.getTableid());
                        contentValues.put("MsgPic", model.getPic());
                        contentValues.put("ActiveAgo", model.getActiveago());
                        contentValues.put("isGroup", model.getIsGroup());
                        contentValues.put("ChatColor", model.getChatcolor());
                        contentValues.put("isCeleb", model.getIsCeleb());
                        tempDB.insert("ChatTables", null, contentValues);
                    }
                }
                cursor1.close();
            } catch (Exception e) {
            }
            // Emptying the static queue keeps the same entries from being inserted again on the
            // next onCreate.
            Constants.celebs.clear();
        }
        cursor.close();
        tempDB.close();

        // Columns are read by position in CREATE TABLE order: 0 MsgName, 1 TableID, 2 MsgPic, 4
        // isGroup.
        SQLiteDatabase db = this.openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,isGroup INT,ChatColor String,isCeleb INT,unique(TableID));");
        Cursor c1 = db.rawQuery("Select * from ChatTables WHERE isCeleb=1 ", null);
        // On an empty cursor isAfterLast is already true, so the loop body never runs and the list
        // stays empty.
        c1.moveToFirst();
        while (!c1.isAfterLast()) {
            chatItems.add(new ChatItem(c1.getString(0), c1.getInt(1), c1.getString(2), c1.getInt(4)));
            c1.moveToNext();
        }
        c1.close();
        db.close();

        // The adapter reads chatItems directly, so any later change to the list needs a notify
        // call.
        chatAdapter = new ChatListAdapter();
        RecyclerViewID.setAdapter(chatAdapter);


        // The popup is built from the custom_popup_menu layout. It takes focus and closes when the
        // user touches outside it.
        popup = EasyPopup.create()
                .setContentView(MainActivity.this, R.layout.custom_popup_menu)
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView mTvCreateGroup = popup.findViewById(R.id.idCreateGroup);
        TextView mTvAddContact = popup.findViewById(R.id.idAddContact);
        TextView mTvCreateChat = popup.findViewById(R.id.idCreateChat);

        // Both create items start AddChat with request code 1, so their results land in
        // onActivityResult. The add-contact item only closes the popup.
        mTvCreateChat.setOnClickListener(new CreateChatClickListener());
        mTvCreateGroup.setOnClickListener(new CreateGroupClickListener());
        mTvAddContact.setOnClickListener(new DismissPopupClickListener());
        final TextView addCelebrityText = findViewById(R.id.idGmsgs);
        // The flag defaults to false, so the guide appears until GuideDismissListener first stores
        // true.
        SharedPreferences prefs = getSharedPreferences("FakeChatPref", Context.MODE_PRIVATE);
        boolean isShowCaseView = prefs.getBoolean("isShowCaseView", false);
        if (!isShowCaseView) {
            new GuideView.Builder(MainActivity.this)
                    .setTitle("Create Contact")
                    .setContentText("Click here to create a Contact")
                    .setGuideListener(new GuideDismissListener())
                    .setGravity(Gravity.center)
                    .setDismissType(DismissType.targetView)
                    .setTargetView(addCelebrityText)
                    .setContentTextSize(18)
                    .setTitleTextSize(24)
                    .build().show();
        }
        // The same view is the guide's target and the celebrity picker button. With
        // DismissType.targetView, tapping it dismisses the guide.
        addCelebrityText.setOnClickListener(new AddCelebrityClickListener());

        //Ads
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intrestialId));
        mInterstitialAd.setAdListener(new InterstitialAdCloseListener());

        // The storage permission is requested on API 23 and above, where it is granted at run
        // time. Request code 1 is the same one used for AddChat results in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The version guard is needed because Activity.checkSelfPermission exists only from
            // API 23.
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
            }
        }
    }

    /**
     * Builds a Locale from the given string as is, pushes it into the resources' configuration,
     * then recreates the activity so every layout reloads its strings. If the string matches no
     * resource qualifier, the default strings are used.
     */
    public void setLocale(String localeName) {
        Locale myLocale = new Locale(localeName);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        conf.locale = myLocale;
        getResources().updateConfiguration(conf, dm);
        recreate();
    }
    /**
     * Its public void (View) signature is the form a layout's onClick attribute needs. It sends a
     * text/plain share through a system chooser.
     */
    public void shareFunc(View v) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing App Link");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=free.com.fake.chat");
        startActivity(Intent.createChooser(i, "Share URL"));
    }

    public void ratefunc(View v) {
        Intent rate = new Intent(MainActivity.this, RateActivity.class);
        startActivity(rate);
    }

    public void buyNow(View view) {
        Intent buy = new Intent(MainActivity.this, Buy.class);
        startActivity(buy);
    }

    /**
     * The language menu is anchored to the view that was clicked; choosing an item goes to
     * LocaleMenuListener.
     */
    public void lngFnc(View v) {
        PopupMenu popup = new PopupMenu(MainActivity.this, v);
        // inflating menu from xml resource
        popup.inflate(R.menu.lang_menu);
        // adding click listener
        popup.setOnMenuItemClickListener(new LocaleMenuListener());
        // displaying the popup
        popup.show();
    }

    /**
     * Each menu item's title text becomes the locale name passed to setLocale.
     */
    class LocaleMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            setLocale(item.getTitle().toString());
            return true;
        }
    }

    /**
     * Recreating here, after a chat screen opened from a row closes, reruns onCreate, so chatItems
     * is reloaded from the database.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needsRecreate == 1) {
            recreate();
        }
    }

    /**
     * Calls onTrimMemory at the highest trim level before the default low-memory handling.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();

    }

    /**
     * Only request code 1 from AddChat with result code 1 is handled. The permission request in
     * onCreate also uses code 1, but its answer goes to onRequestPermissionsResult, not here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == 1) {
                    SQLiteDatabase db = this.openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                    // Selects every row with no ORDER BY and moves to the last one, which is taken
                    // as the chat AddChat just saved. Its columns are read by the same positions
                    // used in onCreate.
                    Cursor c1 = db.rawQuery("Select * from ChatTables", null);
                    c1.moveToLast();
                    chatItems.add(new ChatItem(c1.getString(0), c1.getInt(1), c1.getString(2), c1.getInt(4)));
                    c1.close();
                    db.close();
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Does not call super, so Back starts SelectChatActivity instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(MainActivity.this, SelectChatActivity.class);
        startActivity(mainIntent);
    }

    /**
     * Created in onCreate with its ad unit id read from resources.
     */
    private InterstitialAd mInterstitialAd;

    class InterstitialAdCloseListener extends AdListener {
        @Override
        public void onAdClosed() {

        }
    }

    /**
     * Stores the flag that onCreate checks, so the guide shows only until its first dismissal.
     * apply writes to disk in the background.
     */
    class GuideDismissListener implements GuideListener {
        @Override
        public void onDismiss(View view) {
            SharedPreferences prefs = getSharedPreferences("FakeChatPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isShowCaseView", true);
            editor.apply();
        }
    }

    class AddCelebrityClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, SelectCelebrity.class));
        }
    }

    class DismissPopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            popup.dismiss();
        }
    }

    /**
     * isGroup 1 marks a group chat for AddChat, and request code 1 routes the result to
     * onActivityResult.
     */
    class CreateGroupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            popup.dismiss();
            Intent i = new Intent(MainActivity.this, AddChat.class);
            i.putExtra("isGroup", 1);
            startActivityForResult(i, 1);
        }
    }

    /**
     * Same as the group listener, but with isGroup 0 for a one-to-one chat.
     */
    class CreateChatClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            popup.dismiss();
            Intent i = new Intent(MainActivity.this, AddChat.class);
            i.putExtra("isGroup", 0);
            startActivityForResult(i, 1);
        }
    }

    /**
     * Holds the chat of the tapped row. Menu titles are compared with string resources, so the
     * match works in any language. For example, choosing the old look on a row with isGroup 1
     * opens FakeChatGroup with that row's TableId. A title matching neither string opens nothing,
     * yet still returns true.
     */
    class ChatLookMenuListener implements PopupMenu.OnMenuItemClickListener {
        ChatItem chat;

        public ChatLookMenuListener(ChatItem c) {
            super();
            chat = c;

        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getTitle().equals(getString(R.string.new_chat_look))) {

                if (chat.getIsGroup() == 0) {
                    Intent intent = new Intent(MainActivity.this, FakeChatNew.class);
                    intent.putExtra("TableId", chat.getTableId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, FakeChatGroupNew.class);
                    intent.putExtra("TableId", chat.getTableId());
                    startActivity(intent);
                }
            } else if (menuItem.getTitle().equals(getString(R.string.old_chat_look))) {
                if (chat.getIsGroup() == 0) {
                    Intent intent = new Intent(MainActivity.this, FakeChat.class);
                    intent.putExtra("TableId", chat.getTableId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, FakeChatGroup.class);
                    intent.putExtra("TableId", chat.getTableId());
                    startActivity(intent);
                }
            }
            return true;
        }
    }

    /**
     * Has one view type, and the untyped base adapter makes onBindViewHolder cast each holder to
     * ChatViewHolder.
     */
    class ChatListAdapter extends RecyclerView.Adapter {
        private ChatListAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createChatViewHolder(parent, viewType);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindChatViewHolder((ChatViewHolder) holder, position);
        }

        @NonNull
        public ChatViewHolder createChatViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list, parent, false));
        }

        @SuppressLint("WrongConstant")
        public void bindChatViewHolder(@NonNull final ChatViewHolder holder, int position) {
            // Circle-cropped with both the disk and memory caches off, so each bind loads the
            // picture again from chat.getPic().
            RequestOptions options = RequestOptions
                    .circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            final ChatItem chat = (ChatItem) chatItems.get(position);
            holder.nameText.setText(chat.getName());
            // The group icon shows on group rows only, also in a recycled holder.
            if (chat.getIsGroup() == 1) {
                holder.groupImage.setVisibility(View.VISIBLE);
            } else {
                holder.groupImage.setVisibility(View.GONE);
            }
            Glide
                    .with(getApplicationContext())
                    .load(chat.getPic())
                    .apply(options)
                    .into(holder.picImage);
            // Listeners are set again on every bind, so a recycled holder always uses the chat now
            // at this position. needsRecreate is set on the tap itself, before any menu choice.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsRecreate = 1;
                    PopupMenu popup = new PopupMenu(MainActivity.this, holder.itemView);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.new_chat_look);
                    //adding click listener
                    popup.setOnMenuItemClickListener(new ChatLookMenuListener(chat));
                    //displaying the popup
                    popup.show();
                }
            });

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(MainActivity.this, holder.moreButton);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.only_del_menu);
                    // The listener does not check which item was chosen, so any visible item
                    // deletes the chat.
                    popup.getMenu().getItem(0).setVisible(false);
                    //adding click listener
                    popup.setOnMenuItemClickListener(new DeleteChatMenuListener(holder, chat));
                    //displaying the popup
                    popup.show();
                }
            });
        }

        //AdapterDelete
        void removeItem(int position) {
            // A position at or past the end of the list is ignored.
            if (chatItems.size() > position) {
                chatItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        @Override
        public int getItemCount() {
            return chatItems.size();
        }

        /**
         * Looks up each row view once, when the holder is created, so binding only sets values.
         */
        class ChatViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView nameText;
            private ImageView moreButton, picImage, groupImage;

            ChatViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameText = itemView.findViewById(R.id.MsgName);
                moreButton = itemView.findViewById(R.id.moreM);
                picImage = itemView.findViewById(R.id.SendPicImg);
                groupImage = itemView.findViewById(R.id.groupImg);
            }
        }

        /**
         * Deletes the chat's ChatTables row by TableID and drops its two tables, named from the
         * id; for TableID 5 these are Tbl5 and UTbl5. It then removes the item at the holder's
         * current adapter position, not the position it was bound at, which earlier removals may
         * have shifted.
         */
        class DeleteChatMenuListener implements PopupMenu.OnMenuItemClickListener {
            ChatViewHolder holder;
            ChatItem chat;

            public DeleteChatMenuListener(ChatViewHolder holder, ChatItem chat) {
                super();
                this.holder = holder;
                this.chat = chat;
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                SQLiteDatabase db = MainActivity.this.openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                db.delete("ChatTables", "TableID=?", new String[]{String.valueOf(chat.getTableId())});
                db.execSQL("DROP TABLE IF EXISTS Tbl" + chat.getTableId());
                db.execSQL("DROP TABLE IF EXISTS UTbl" + chat.getTableId());
                db.close();
                removeItem(holder.getAdapterPosition());
                return true;
            }
        }
    }

    /**
     * Static, so these values are shared by all instances and outlive recreate while the process
     * lives.
     */
    public static int nplayers;
    public static String from;
}
