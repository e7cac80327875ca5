/*
 * Runs one fake chat screen. onCreate reads the chat's header row from ChatTables and every row of
 * the chat's own table Tbl<tableId> in FakeChatDB.db into the in-memory list messages, which
 * MessageAdapter draws with one layout per message kind. Send and receive, the date, emoji, voice
 * and edit screens reached through startActivityForResult, and the popup menu on each message all
 * write the table first and then change messages at the same index before notifying the adapter,
 * so list order and row order have to stay in step. The integer PicMsgs column picks the kind on
 * reload: 0 text, 1 picture, 2 date, 3 emoji picture, 4 voice, 5 removed, 6 emoji-only text.
 * Fields such as inputMode, pendingMediaUrl, themeColor, chatColor and blocked hold the composer
 * and header state that the click handlers share.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateMessage;
import unnamed.RecvDeletedMessage;
import unnamed.RecvTextMessage;
import unnamed.RecvEmojiImageMessage;
import unnamed.RecvImageMessage;
import unnamed.RecvEmojiTextMessage;
import unnamed.RecvVoiceMessage;
import unnamed.SendDeletedMessage;
import unnamed.SendTextMessage;
import unnamed.SendEmojiImageMessage;
import unnamed.SendImageMessage;
import unnamed.SendEmojiTextMessage;
import unnamed.SendVoiceMessage;

public class FakeChatNew extends AppCompatActivity {
    /**
     * Interstitial shown by onBackPressed. Its close listener opens the exit dialog, so a back
     * press reaches the dialog whether or not this ad had loaded.
     */
    public InterstitialAd mInterstitialAdback;

    private ConstraintLayout imgSelectView;

    private ImageView cameraButton;
    private ImageView galleryButton;
    private ImageView plusButton;

    private ImageView sendButton;
    private ImageView likeButton;
    private ImageView sendEmojiButton;

    private EditText messageInput;

    private ImageView pickedImage;
    private RecyclerView chatList;

    private ImageView videoCallButton;
    private ImageView voiceCallButton;

    private String contactName;
    private String profileImageUrl;
    private String activeAgoValue;
    /**
     * A colour resource id, not a colour value: applyChatColor uses it as a background resource
     * and passes it through ContextCompat.getColor for tints, and the bind code does the same for
     * bubbles and voice rows. It stays R.color.c1 until applyChatColor matches a known colour
     * code.
     */
    private int themeColor = R.color.c1;
    private ImageView onlineDot;
    @BindView(R.id.ccLayout)
    ConstraintLayout ccLayout;

    /**
     * Starts at 2; after a call screen returns with result 9 it is set to 1 when the interstitial
     * is shown, or raised by one when the ad was not ready.
     */
    private int adCounter = 2;
    private TextView activeAgoText;
    private LinearLayout chatHideLayout;
    private TextView permissionText;
    /**
     * Applied only in the emoji picture binds for the default thumb, where an empty string is
     * loaded on purpose so that Glide shows this error drawable. Both caches are switched off for
     * these loads.
     */
    private RequestOptions errorOptions = new RequestOptions().error(
            R.drawable.new_big_thumb)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .priority(Priority.HIGH);


    /**
     * Close listener of interstitialAd; its callback does nothing, so after the call-return ad
     * closes the user is simply back on the chat.
     */
    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {

        }
    }
    @BindView(R.id.toolbar3)
    ConstraintLayout toolbar3;
    private ImageView micButton;
    private ImageView toolbarButton;

    /**
     * What the next send or receive stores: 0 typed text, 1 a gallery picture, 3 an emoji picture
     * or the default thumb. sendMessage and receiveMessage write this value straight into PicMsgs,
     * so these numbers must keep matching the loader in onCreate. ChatTextWatcher sets it back to
     * 0 as soon as any text is typed.
     */
    private int inputMode = 0;



    private LinearLayout blockLayout;
    private ImageView statusDot;


    /**
     * Colour code from ChatTables or the settings screen, "c1" to "c15". The starting "c0" matches
     * no case in applyChatColor, so themeColor keeps its value, and onActivityResult never writes
     * "c0" into the ChatColor column.
     */
    private String chatColor = "c0";
    private ImageView avatarButton;
    private InterstitialAd interstitialAd;
    private ImageView blockButton;
    private TextView nameText;
    /**
     * Image waiting to be sent: a gallery path, an emoji url from AddEmojis, or the
     * android.resource URI of new_big_thumb. It is read only when inputMode is not 0 and keeps its
     * value after sending or cancelling.
     */
    private String pendingMediaUrl = "";

    /**
     * Number of this chat: it selects the ChatTables row and names the message table Tbl<tableId>.
     * When the intent has no extras it stays 0.
     */
    int tableId;
    /** The sender that receiveMessage() gives a message: a group member (its position in UTbl<TableId>), else 0. */
    int senderUid;

    /**
     * Builds the screen in a fixed order: ads, view lookups, listeners, then the header and
     * messages from the database, then the adapter. applyChatColor and every listener dereference
     * the view fields, so the lookups have to come first.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_chat_new);


        // ButterKnife fills ccLayout and toolbar3 here; applyChatColor sets the background of
        // ccLayout, so the binding has to happen before it runs.
        ButterKnife.bind(this);
        // Interstitial for the call-return flow; onActivityResult shows it when a call screen
        // comes back with request and result 9.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdClosedListener());

        mInterstitialAdback = new InterstitialAd(getApplicationContext());
        mInterstitialAdback.setAdUnitId(getResources().getString(R.string.intrestialId));
        mInterstitialAdback.loadAd(new AdRequest.Builder().build());
        mInterstitialAdback.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showExitDialog();
            }
        });


        // Each of these views is looked up once here and kept in a field, so listeners,
        // applyChatColor and the send paths all act on the same instances.
        chatList = findViewById(R.id.FakeChatRecyclerView);
        messageInput = findViewById(R.id.sendText);
        pickedImage = findViewById(R.id.pickedImg);

        sendButton = findViewById(R.id.sendBtn);
        likeButton = findViewById(R.id.sendLike);



        cameraButton = findViewById(R.id.cameraBtn);
        plusButton = findViewById(R.id.plusBtn);
        nameText = findViewById(R.id.NameTxt);

        activeAgoText = findViewById(R.id.activeAgo);
        avatarButton = findViewById(R.id.imageButton);
        statusDot = findViewById(R.id.sdot);
        sendEmojiButton = findViewById(R.id.sendEmojiBtn);
        blockButton = findViewById(R.id.BlockBtn);
        blockLayout = findViewById(R.id.blocklyout);
        imgSelectView = findViewById(R.id.imgselectview);
        chatHideLayout = findViewById(R.id.chatHideLayout);
        galleryButton = findViewById(R.id.galleryBtn);
        micButton = findViewById(R.id.micBtn);
        toolbarButton = findViewById(R.id.button);
        voiceCallButton = findViewById(R.id.voiceCall);
        videoCallButton = findViewById(R.id.videoCall);
        onlineDot = findViewById(R.id.onlineDot);
        permissionText = findViewById(R.id.permText);

        // Storage access is asked for up front; the answer is not used here, and the gallery,
        // profile-picture and screenshot actions each call checkStoragePermission again before
        // acting.
        checkStoragePermission();
        // Rounded corners are added to the options shared by picked and sent pictures; the bind
        // code and setPickedImage add their cache settings on top of these.
        imageOptions = imageOptions.transform(new RoundedCorners(50));


        // Listener classes are defined further down; each reads and writes the activity's fields
        // directly rather than receiving state.
        chatList.addOnLayoutChangeListener(new LayoutChangeListener());
        permissionText.setOnClickListener(new SettingsClickListener());
        nameText.setOnClickListener(new ActiveAgoClickListener());
        messageInput.addTextChangedListener(new ChatTextWatcher());
        messageInput.setOnClickListener(new HintClickListener());

        // The plus button appends a fixed emoji to the text, the camera button saves a screenshot,
        // and the like button queues the default thumb and opens the send/receive popup.
        plusButton.setOnClickListener(new EmojiInsertListener());
        cameraButton.setOnClickListener(new ScreenshotClickListener());
        likeButton.setOnClickListener(new DefaultImageClickListener());

        // Tapping the status text, or the name through ActiveAgoClickListener, opens block_menu
        // with block/unblock, date, chat settings and profile-picture actions.
        activeAgoText.setOnClickListener(new View.OnClickListener() {
                                             class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                                                 @Override
                                                 @SuppressLint("WrongConstant")
                                                 public boolean onMenuItemClick(final MenuItem item) {
                                                     // Menu items are told apart by title, not id. Block
                                                     // and unblock share the first slot, so every other
                                                     // title falls through to the remaining actions.
                                                     if (!item.getTitle().equals(getString(R.string.block))
                                                             && !item.getTitle().equals(getString(R.string.unblock))) {
                                                         if (item.getTitle().equals(getString(R.string.add_date_time))) {
                                                             // DateActivity answers with result 6 and a GetDate
                                                             // string, which onActivityResult stores as a date
                                                             // row.
                                                             startActivityForResult(new Intent(FakeChatNew.this, DateActivity.class), 6);
                                                         } else if (item.getTitle().equals(getString(R.string.chat_settings))) {
                                                             Intent intent = new Intent(FakeChatNew.this, NameSet.class);
                                                             // NameSet gets the current name and, with result 5,
                                                             // returns a name, a status string and a colour code
                                                             // that onActivityResult applies and saves.
                                                             intent.putExtra("EnterName", contactName);
                                                             startActivityForResult(intent, 5);
                                                         } else if (item.getTitle().equals(getString(R.string.set_profile_picture))
                                                                 && checkStoragePermission()) {
                                                                // Request 3 replaces the chat picture. When
                                                                // checkStoragePermission has only just asked for
                                                                // access, nothing opens and the user has to pick the
                                                                // item again after granting.
                                                                startActivityForResult(new Intent(FakeChatNew.this, Gallery.class), 3);
                                                         }
                                                     } else if (blocked) {
                                                         // Unblocking shows the call buttons again and
                                                         // redraws the status area from activeAgoValue the
                                                         // same way onCreate does; the text is set visible
                                                         // first and the empty-status case hides it again.
                                                         blockLayout.setVisibility(View.INVISIBLE);
                                                         voiceCallButton.setVisibility(View.VISIBLE);
                                                         videoCallButton.setVisibility(View.VISIBLE);
                                                         activeAgoText.setVisibility(View.VISIBLE);
                                                         blocked = false;
                                                           switch (activeAgoValue != null ? activeAgoValue : "") {
                                                               case "":
                                                                   statusDot.setVisibility(View.INVISIBLE);
                                                                   onlineDot.setVisibility(View.GONE);
                                                                   activeAgoText.setVisibility(View.GONE);
                                                                   break;
                                                               case "Active now":
                                                                   statusDot.setVisibility(View.VISIBLE);
                                                                   onlineDot.setVisibility(View.VISIBLE);
                                                                   activeAgoText.setText(getString(R.string.active_now));
                                                                   break;
                                                               default:
                                                                   statusDot.setVisibility(View.INVISIBLE);
                                                                   onlineDot.setVisibility(View.GONE);
                                                                   activeAgoText.setText(activeAgoValue);
                                                                   break;
                                                       }
                                                 } else {
                                                         // Blocking shows blockLayout and hides the call
                                                         // buttons, both dots and the status text. blocked
                                                         // lives only in memory, so the screen opens
                                                         // unblocked the next time.
                                                         blockLayout.setVisibility(View.VISIBLE);
                                                         voiceCallButton.setVisibility(View.INVISIBLE);
                                                         videoCallButton.setVisibility(View.INVISIBLE);
                                                         statusDot.setVisibility(View.INVISIBLE);
                                                         onlineDot.setVisibility(View.INVISIBLE);
                                                         activeAgoText.setVisibility(View.GONE);
                                                         blocked = true;
                                                     }
                                                     return true;
                                                 }
                                             }

                                             @Override
                                             public void onClick(View view) {
                                                 // While blocked, the first item of block_menu is
                                                 // retitled Unblock, which is what the listener's
                                                 // title checks rely on.
                                                 PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, view);
                                                 popupMenu.getMenuInflater().inflate(R.menu.block_menu, popupMenu.getMenu());
                                                 if (blocked) {
                                                     popupMenu.getMenu().getItem(0).setTitle(getString(R.string.unblock));
                                                 }
                                                 popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                                                 popupMenu.show();
                                             }
                                         }
        );

        avatarButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                avatarClicked();
                                            }

                                        }
        );

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 4 is answered by Gallery with result 3 and a GalleryPic path, which
                // setPickedImage then queues as a picture message.
                if (checkStoragePermission()) {
                    startActivityForResult(new Intent(FakeChatNew.this, Gallery.class), 4);
                }
            }
        });

        sendEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // AddEmojis answers request 8 with result 8 and an EmojiUrl, which becomes the
                // pending emoji picture.
                startActivityForResult(new Intent(FakeChatNew.this, AddEmojis.class), 8);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {


                                              // The same composer content is stored either as a
                                              // sent or as a received message, depending on which
                                              // popup item is chosen; the like button reaches this
                                              // popup through performClick.
                                              PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, view);
                                              popupMenu.getMenuInflater().inflate(R.menu.send_receive_menu, popupMenu.getMenu());
                                              popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                                              popupMenu.show();
                                          }


                                          class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

                                              @Override
                                              public boolean onMenuItemClick(MenuItem item) {

                                                  if (item.getTitle().equals(getString(R.string.send))) {
                                                      sendMessage();
                                                  } else if (item.getTitle().equals(getString(R.string.receive))) {
                                                      receiveMessage();

                                                  }
                                                  return true;
                                              }
                                          }


                                      }
        );
        // Items are stacked in a vertical LinearLayoutManager; LayoutChangeListener and the scroll
        // calls assume this manager.
        chatList.setHasFixedSize(true);
        chatList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));



        // Chat data loads only when the intent carries extras. Without them tableId stays 0, the
        // header keeps its defaults and the list starts empty.
        if (getIntent().getExtras() != null) {

            // If extras exist but TableId is absent, the chat falls back to number 1.
            tableId = getIntent().getIntExtra("TableId", 1);
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // ChatTables columns are read by index: 0 name, 2 picture, 3 status text and 5 colour
            // code. If no row matches, these fields keep their starting values, null except
            // chatColor "c0".
            Cursor c = db.rawQuery("Select * from ChatTables where TableID = ?", new String[]{String.valueOf(tableId)});
            if (c.moveToFirst()) {
                contactName = c.getString(0);

                profileImageUrl = c.getString(2);

                activeAgoValue = c.getString(3);

                chatColor = c.getString(5);

            }
            c.close();
            // The colour is applied before the adapter is created, so the first bind already tints
            // bubbles with the stored colour.
            applyChatColor();



            // The header avatar is cropped to a circle; a null profileImageUrl goes to Glide as a
            // null model.
            Glide.with(getApplicationContext()).load(profileImageUrl).apply(RequestOptions.circleCropTransform()).into(avatarButton);

            nameText.setText(contactName);
            // activeAgoValue is null when the chat has no row or no status; it then counts as "",
            // as in the popup handler.
            switch (activeAgoValue != null ? activeAgoValue : "") {
                case "":
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoText.setVisibility(View.GONE);
                    break;
                case "Active now":
                    statusDot.setVisibility(View.VISIBLE);
                    onlineDot.setVisibility(View.VISIBLE);
                    activeAgoText.setText(getString(R.string.active_now));
                    break;
                default:
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoText.setText(activeAgoValue);
                    break;
            }

            // The message table is created on first open, so a brand new chat reads no rows
            // instead of failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + tableId + "(SendMsgs String,RecvMsgs String,PicMsgs INT);");
            // Rows come back in table order and that order becomes the list position. editMessage,
            // deleteMessage and the delete menus later map position n back to the n-th row of a
            // rowid query on the same table.
            Cursor cursor = db.rawQuery("Select * from Tbl" + tableId, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row counts as sent when SendMsgs is set, otherwise as received when RecvMsgs
                // is set; PicMsgs then picks the class. A row whose PicMsgs value has no branch on
                // its side adds nothing. Date rows are written into SendMsgs, so they are found on
                // the sent side.
                if (cursor.getString(0) != null) {
                    if (cursor.getInt(2) == 0) {
                        messages.add(new SendTextMessage(cursor.getString(0)));
                    } else if (cursor.getInt(2) == 1) {
                        messages.add(new SendImageMessage(cursor.getString(0)));
                    } else if (cursor.getInt(2) == 2) {
                        messages.add(new DateMessage(cursor.getString(0)));
                    } else if (cursor.getInt(2) == 3) {
                        messages.add(new SendEmojiImageMessage(cursor.getString(0)));
                    } else if (cursor.getInt(2) == 4) {
                        messages.add(new SendVoiceMessage(cursor.getString(0)));
                    } else if (cursor.getInt(2) == 5) {
                        // A removed row keeps its old text in the column, but the message object
                        // is built without it.
                        messages.add((new SendDeletedMessage()));
                    } else if (cursor.getInt(2) == 6) {
                        messages.add(new SendEmojiTextMessage(cursor.getString(0)));
                    }
                } else if (cursor.getString(1) != null) {
                    if (cursor.getInt(2) == 0) {
                        // senderOf returns 0 in this class, so every received message loaded here
                        // carries uid 0 and chains only by type.
                        messages.add(new RecvTextMessage(cursor.getString(1), senderOf(cursor)));
                    } else if (cursor.getInt(2) == 1) {
                        messages.add(new RecvImageMessage(cursor.getString(1), senderOf(cursor)));
                    } else if (cursor.getInt(2) == 3) {
                        messages.add(new RecvEmojiImageMessage(cursor.getString(1), senderOf(cursor)));
                    } else if (cursor.getInt(2) == 4) {
                        messages.add(new RecvVoiceMessage(cursor.getString(1)));
                    } else if (cursor.getInt(2) == 5) {
                        messages.add(new RecvDeletedMessage(senderOf(cursor)));
                    } else if (cursor.getInt(2) == 6) {
                        messages.add(new RecvEmojiTextMessage(cursor.getString(1), senderOf(cursor)));
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        // The adapter is set only after messages is filled, so the first layout pass sees the
        // whole history.
        adapter = new MessageAdapter();

        chatList.setAdapter(adapter);
        chatList.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onBackPressed() {
        // With the ad loaded, the dialog waits for the ad to close, since its listener calls
        // showExitDialog; otherwise the dialog opens at once.
        if (mInterstitialAdback.isLoaded()) {
            mInterstitialAdback.show();
        } else {
            showExitDialog();
        }

    }

    private void showExitDialog() {
        // Yes cancels the dialog and finishes the activity; No, or a tap outside since the dialog
        // is cancelable, only closes it and stays on the chat.
        AlertDialog.Builder builder = new AlertDialog.Builder(FakeChatNew.this);
        builder.setMessage("Do you want to go to chat list?????");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * String.matches needs the whole text to fit the pattern as one or more of its items. A plain
     * space is one of those items, so "   " counts as emoji-only, while the empty string fails
     * because + needs at least one item. The pattern string is rebuilt on every call. A true
     * result makes sendMessage and receiveMessage store PicMsgs 6 instead of 0.
     */
    private boolean isEmojiOnly(String text) {
        String emojiPattern = "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}| |[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)+";
        return text.matches(emojiPattern);
    }

    /**
     * Shows the new picture in the header, saves it as MsgPic of this chat's ChatTables row, and
     * rebinds every item so sent and received avatars reload from profileImageUrl. The field is
     * set before notifyDataSetChanged because the bind code reads it.
     */
    private void setProfileImage(String url) {
        Glide.with(getApplicationContext()).load(url).apply(RequestOptions.circleCropTransform()).into(avatarButton);
        SQLiteDatabase database;
        profileImageUrl = url;
        Log.e("TAG", "dp uri" + url);
        database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        final ContentValues contentValues = new ContentValues();
        contentValues.put("MsgPic", url);
        Log.e("TAG", "str" + url);
        database.update("ChatTables", contentValues, "TableID=" + tableId, null);
        database.close();
        adapter.notifyDataSetChanged();


    }

    /**
     * Previews a gallery picture and switches the composer to picture mode 1, with the send button
     * shown so the user then picks send or receive.
     */
    @SuppressLint("WrongConstant")
    private void setPickedImage(String url) {
        pendingMediaUrl = url;
        imgSelectView.setVisibility(View.VISIBLE);
        // No cache is used for the preview, so picking the same path after its file changed shows
        // the new content.
        Glide.with(getApplicationContext()).load(url).apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(pickedImage);
        inputMode = 1;
        likeButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);

    }

    /**
     * Created once in onCreate; all later inserts, edits and removals notify it by position.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Source of every bind. Item i must describe the same message as the i-th row of Tbl<tableId>,
     * because all row-level edits find their row by that index.
     */
    private List<MsgType> messages = new ArrayList<>();

    /**
     * Takes the clicked View, the form an android:onClick handler needs. It finishes directly,
     * without the back ad or the exit dialog.
     */
    public void bkBtn(View view) {
        finish();
    }


    /**
     * Whether the header shows the blocked state; only the status-text popup reads and flips it.
     */
    private boolean blocked = false;
    /**
     * Options for picture messages; onCreate adds rounded corners, and the binds and
     * setPickedImage add no-cache settings before each load.
     */
    private RequestOptions imageOptions = new RequestOptions();

    /**
     * Writes the composer content as a sent row, then appends the same message to the list, so the
     * new row and the new last item line up.
     */
    @SuppressLint("WrongConstant")
    private void sendMessage() {

        SQLiteDatabase database;
        database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

        // Text mode. Example: typing hello stores SendMsgs 'hello' with PicMsgs 0 and shows a
        // bubble; a text made only of emoji or spaces is stored with PicMsgs 6 and appears in the
        // large emoji layout.
        if (inputMode == 0) {

            if (isEmojiOnly(messageInput.getText().toString())) {
                // sqlEscapeString wraps the text in single quotes and doubles any quote inside, so
                // a message such as it's stays one SQL literal.
                database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + 6 + ");");
                messages.add(new SendEmojiTextMessage(messageInput.getText().toString()));
            } else {
                database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + inputMode + ");");
                messages.add(new SendTextMessage(messageInput.getText().toString()));
            }

        } else {

            // Picture mode. inputMode itself goes into PicMsgs, so mode 1 reloads as
            // SendImageMessage and mode 3 as SendEmojiImageMessage, the same split the list gets
            // here.
            database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pendingMediaUrl) + "," + inputMode + ");");
            messages.add(inputMode == 3 ? new SendEmojiImageMessage(pendingMediaUrl) : new SendImageMessage(pendingMediaUrl));
        }
        database.close();
        // The previous last item is rebound too, because sent avatars appear only on the last
        // position and its bubble shape depends on the new neighbour.
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        chatList.scrollToPosition(messages.size() - 1);
        // Clearing the field fires ChatTextWatcher; the resets after it still matter because the
        // watcher leaves the like and send buttons alone while inputMode is 1.
        messageInput.setText("");
        inputMode = 0;
        imgSelectView.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Mirror of sendMessage that writes RecvMsgs and builds received messages tagged with
     * senderUid. PicMsgs codes, the list and row pairing and the rebind of the previous item work
     * the same way.
     */
    @SuppressLint("WrongConstant")
    void receiveMessage() {

        SQLiteDatabase database;
        database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);

        if (inputMode == 0) {
            if (isEmojiOnly(messageInput.getText().toString())) {
                database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + 6 + ");");
                messages.add(new RecvEmojiTextMessage(messageInput.getText().toString(), senderUid));
            } else {
                database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(messageInput.getText().toString()) + "," + inputMode + ");");
                messages.add(new RecvTextMessage(messageInput.getText().toString(), senderUid));
            }

        } else {

            database.execSQL("INSERT INTO Tbl" + tableId + " (RecvMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(pendingMediaUrl) + "," + inputMode + ");");
            messages.add(inputMode == 3 ? new RecvEmojiImageMessage(pendingMediaUrl, senderUid) : new RecvImageMessage(pendingMediaUrl, senderUid));
        }
        database.close();
        adapter.notifyItemInserted(messages.size() - 1);
        adapter.notifyItemChanged(messages.size() - 2);
        chatList.scrollToPosition(messages.size() - 1);
        messageInput.setText("");
        inputMode = 0;
        imgSelectView.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private Boolean checkStoragePermission() {
        // Below API 23 (no runtime permissions) the answer is always true. Otherwise it returns
        // false while request 1 is still pending, so the caller skips its action and the user has
        // to tap again after granting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissions, 1);
        return false;
    }

    /**
     * Copies the whole window through its drawing cache, writes it as a JPEG at quality 90 into
     * FakeChatScreenShots on external storage, asks the media scanner to index it and opens
     * ScreenShot with the file path. Without storage access it only triggers the permission
     * request.
     */
    private void takeScreenshot(View view) {
        if (checkStoragePermission()) {
            View rootView = view.getRootView();
            // The cache bitmap is copied with createBitmap before caching is switched off, since
            // turning the cache off can release the bitmap it holds.
            rootView.setDrawingCacheEnabled(true);
            Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            String storagePath = Environment.getExternalStorageDirectory().toString();
            File folder = new File(storagePath + "/FakeChatScreenShots");
            // mkdirs returns false when the folder already exists, so isDirectory lets an existing
            // folder through.
            if (folder.mkdirs() || folder.isDirectory()) {
                Calendar now = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1. Names have one-second resolution, so
                // a second capture in the same second finds the file present and does nothing.
                String stamp = new StringBuilder().append(now.get(Calendar.YEAR)).append("_").append(now.get(Calendar.MONTH) + 1).append("_")
                        .append(now.get(Calendar.DAY_OF_MONTH)).append("_").append(now.get(Calendar.HOUR_OF_DAY)).append("_")
                        .append(now.get(Calendar.MINUTE)).append("_").append(now.get(Calendar.SECOND)).toString();

                File screenshotFile = new File(folder, "ScreenShot_" + stamp + ".jpg");
                if (!screenshotFile.exists()) {
                    try {
                        // try-with-resources closes the stream even when compress or flush throws,
                        // before the broadcast runs.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile)) {
                            screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // From KitKat on only this one file is scanned; older versions get a
                        // media-mounted broadcast carrying the file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(screenshotFile));
                            sendBroadcast(intent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(screenshotFile.getPath())));
                        }
                        Intent intent = new Intent(FakeChatNew.this, ScreenShot.class);
                        intent.putExtra("SSLink", screenshotFile.getAbsolutePath());
                        startActivity(intent);

                    } catch (IOException e) {
                        // Failures are only printed; the ScreenShot screen opens only after the
                        // file was written.
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Switches the composer between its empty look (quick actions, hint Aa, like button) and its
     * typing look (send button, back icon on plus) on every text change.
     */
    class ChatTextWatcher implements TextWatcher {
        String previousText = "";

        @Override
        public void afterTextChanged(Editable editable) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.previousText = s.toString();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Empty text brings back the quick actions. While a gallery picture waits (inputMode
            // 1) the send button stays, so clearing the text does not hide the way to send it.
            if (s.length() == 0) {
                chatHideLayout.setVisibility(View.VISIBLE);
                messageInput.setHint("Aa");
                plusButton.setImageResource(R.drawable.ic_new_more);
                if (inputMode != 1) {
                    likeButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.INVISIBLE);
                }

            } else {

                chatHideLayout.setVisibility(View.GONE);
                likeButton.setVisibility(View.INVISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                plusButton.setImageResource(R.drawable.ic_new_more_back);
                // Any typed character switches to text mode, so a picture or emoji waiting in the
                // preview is no longer what send or receive stores.
                inputMode = 0;
            }
        }

    }

    /**
     * Cancels the waiting picture: text mode again, preview hidden, like button shown.
     * pendingMediaUrl keeps its value but is ignored while inputMode is 0.
     */
    @SuppressLint("WrongConstant")
    public void pickedImgcancel(View view) {
        inputMode = 0;
        imgSelectView.setVisibility(View.GONE);
        likeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens this app's page in system settings. On return, request 7 hides permText once storage
     * access is granted there.
     */
    class SettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final String packageName = getPackageName();
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + packageName));
            startActivityForResult(settingsIntent, 7);
        }
    }

    /**
     * Tapping an empty field shows the longer hint and hides the quick actions; if the field is
     * still empty 3000 ms later, HintResetTask brings back the short hint and the actions.
     */
    class HintClickListener implements View.OnClickListener{
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (messageInput.getText().toString().equals("")) {
                messageInput.setHint("Type a message...");
                chatHideLayout.setVisibility(View.GONE);
                // The Handler is created on the main thread, so the delayed task runs there and
                // may touch the views.
                plusButton.setImageResource(R.drawable.ic_new_more_back);                new Handler().postDelayed(new HintResetTask(), 3000);
            }
        }
        /**
         * Checks the field again when it runs; if text was typed meanwhile, the watcher has
         * already set the typing look and nothing changes.
         */
        class HintResetTask implements Runnable {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                if (messageInput.getText().toString().equals("")){
                    messageInput.setHint("Aa");
                    chatHideLayout.setVisibility(View.VISIBLE);
                    plusButton.setImageResource(R.drawable.ic_new_more);
                }
            }
        }
    }

    /**
     * Maps chatColor "c1" to "c15" onto colorIndex 0 to 14 and then onto R.color.c1 to c15, and
     * tints the views with it. Example: "c10" gives index 9 and R.color.c10. An unknown code such
     * as "c0" leaves colorIndex at -1, and themeColor keeps its current value.
     */
    private void applyChatColor() {
        int colorIndex = -1;
        // Each case confirms the exact string with equals, so only the fifteen listed codes change
        // colorIndex.
        switch (chatColor.hashCode()) {
            case 96706:
                if (chatColor.equals("c10")) {
                    colorIndex = 9;
                    break;
                }
                break;
            case 96707:
                if (chatColor.equals("c11")) {
                    colorIndex = 10;
                    break;
                }
                break;
            case 96708:
                if (chatColor.equals("c12")) {
                    colorIndex = 11;
                    break;
                }
                break;
            case 96709:
                if (chatColor.equals("c13")) {
                    colorIndex = 12;
                    break;
                }
                break;
            case 96710:
                if (chatColor.equals("c14")) {
                    colorIndex = 13;
                    break;
                }
                break;
            case 96711:
                if (chatColor.equals("c15")) {
                    colorIndex = 14;
                    break;
                }
                break;
            case 3118:
                if (chatColor.equals("c1")) {
                    colorIndex = 0;
                    break;
                }
                break;
            case 3119:
                if (chatColor.equals("c2")) {
                    colorIndex = 1;
                    break;
                }
                break;
            case 3120:
                if (chatColor.equals("c3")) {
                    colorIndex = 2;
                    break;
                }
                break;
            case 3121:
                if (chatColor.equals("c4")) {
                    colorIndex = 3;
                    break;
                }
                break;
            case 3122:
                if (chatColor.equals("c5")) {
                    colorIndex = 4;
                    break;
                }
                break;
            case 3123:
                if (chatColor.equals("c6")) {
                    colorIndex = 5;
                    break;
                }
                break;
            case 3124:
                if (chatColor.equals("c7")) {
                    colorIndex = 6;
                    break;
                }
                break;
            case 3125:
                if (chatColor.equals("c8")) {
                    colorIndex = 7;
                    break;
                }
                break;
            case 3126:
                if (chatColor.equals("c9")) {
                    colorIndex = 8;
                    break;
                }
                break;
        }
        // The default branch changes nothing, so an earlier colour stays in force after an unknown
        // code.
        switch (colorIndex) {
            case 0:
                themeColor = R.color.c1;
                break;
            case 1:
                themeColor = R.color.c2;
                break;
            case 2:
                themeColor = R.color.c3;
                break;
            case 3:
                themeColor = R.color.c4;
                break;
            case 4:
                themeColor = R.color.c5;
                break;
            case 5:
                themeColor = R.color.c6;
                break;
            case 6:
                themeColor = R.color.c7;
                break;
            case 7:
                themeColor = R.color.c8;
                break;
            case 8:
                themeColor = R.color.c9;
                break;
            case 9:
                themeColor = R.color.c10;
                break;
            case 10:
                themeColor = R.color.c11;
                break;
            case 11:
                themeColor = R.color.c12;
                break;
            case 12:
                themeColor = R.color.c13;
                break;
            case 13:
                themeColor = R.color.c14;
                break;
            case 14:
                themeColor = R.color.c15;
                break;
            default:
                break;
        }
        // The toolbar and call icons always get R.color.c16, whatever the chat colour.
        toolbarButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        voiceCallButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        videoCallButton.setColorFilter(getResources().getColor(R.color.c16), PorterDuff.Mode.SRC_IN);
        // themeColor is a resource id, so it works directly as a background resource here and is
        // resolved with ContextCompat.getColor for the filters below.
        ccLayout.setBackgroundResource(themeColor);


        // SRC_IN replaces every visible pixel's colour while keeping the icon's shape, so the
        // composer icons take the chat colour.
        micButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        cameraButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        galleryButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        plusButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        sendEmojiButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        likeButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
        sendButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);


    }

    /**
     * When the list's bottom edge moves, scrolls so the last fully visible item found at that
     * moment stays in view.
     */
    class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            Integer lastItem = chatList.getLayoutManager() != null ?
                    ((LinearLayoutManager) chatList.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition() : null;
            // Only a change of the bottom edge triggers the scroll; moves of the other edges are
            // ignored.
            if (bottom != oldBottom) {
                chatList.scrollToPosition(lastItem);
            }
        }
    }

    /**
     * Tapping the name runs the status text's click listener, opening the same block and settings
     * popup.
     */
    class ActiveAgoClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            activeAgoText.performClick();
        }
    }

    /**
     * Captures the screen after an optional memory trim; the capture itself needs storage access
     * and asks for it first.
     */
    class ScreenshotClickListener implements View.OnClickListener{

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
            if (memoryInfo.lowMemory){
                // TRIM_MEMORY_COMPLETE is triggered by hand before the full-screen bitmap is
                // copied.
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }
            // The decor view covers the whole window, and takeScreenshot captures its root view.
            takeScreenshot(FakeChatNew.this.getWindow().getDecorView());
        }
    }

    /**
     * Appends one fixed emoji at the end of the text, which also fires ChatTextWatcher and
     * switches to the typing look.
     */
    class EmojiInsertListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            messageInput.append("\uD83D\uDE0A");
        }
    }
    /**
     * Queues the new_big_thumb resource as an emoji picture in mode 3 and clicks sendButton, which
     * opens the send/receive popup. The bind code later recognises this exact URI and draws the
     * tinted thumb instead of loading it.
     */
    class DefaultImageClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            pendingMediaUrl = "android.resource://" + getPackageName() + "/" + R.drawable.new_big_thumb;
            inputMode = 3;
            sendButton.performClick();
        }
    }

    /**
     * Opens the voice call screen with the chat picture and name. Request 9 makes the call-return
     * ad show when that screen answers with result 9.
     */
    @SuppressLint("WrongConstant")
    public void voiceCall(View view) {

        Intent intent = new Intent(this, voiceCallScreen());
        intent.putExtra("bgImg", profileImageUrl);
        intent.putExtra("name",contactName);
        startActivityForResult(intent, 9);



    }

    /**
     * Opens the video call screen without extras; a result 9 leads to the same call-return ad as
     * the voice call.
     */
    @SuppressLint("WrongConstant")
    public void onVideoCall(View view) {

        startActivityForResult(new Intent(this, videoCallScreen()), 9);
    }

    /**
     * VoiceActivity answers with result 10, a VoiceTime string and MsgType 0 for sent or another
     * value for received; onActivityResult stores it as PicMsgs 4.
     */
    @SuppressLint("WrongConstant")
    public void micBtn(View view) {
        startActivityForResult(new Intent(this,VoiceActivity.class),10);
    }

    /** The chat's picture opens the block menu; a group's adds a member instead. */
    void avatarClicked() {
        activeAgoText.performClick();
    }

    /** The voice call screen of this look (the old look's is VoiceCall). */
    Class<?> voiceCallScreen() {
        return VoiceCallNew.class;
    }

    /** The video call screen of this look (the old look's is VideoCall). */
    Class<?> videoCallScreen() {
        return VideoCallNew.class;
    }

    /** The member who sent a stored received row; a one-to-one chat has none. */
    int senderOf(Cursor row) {
        // Every received row therefore loads with uid 0, so getMessageType reduces to the plain
        // message type.
        return 0;
    }

    /** The picture shown beside a received message: the contact's, or in a group its member's. */
    String senderPic(MsgType message) {
        // The message argument is not used here; every received avatar shows the chat picture.
        return profileImageUrl;
    }

    /**
     * Each branch pairs a request code with the result code its screen sets; a screen left without
     * that result, such as one closed with back, changes nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery answers both picture requests with result 3; request 3 replaces the chat picture
        // and request 4 queues a picture message.
        if (requestCode == 3 && resultCode == 3) {
            String galleryPic = data.getStringExtra("GalleryPic");
            setProfileImage(galleryPic);
        }
        if (requestCode == 4  && resultCode == 3) {
            String galleryPic = data.getStringExtra("GalleryPic");
            setPickedImage(galleryPic);
        }
        if (requestCode == 5 && resultCode == 5) {
            // The new name, status and colour are applied to the screen and then saved to this
            // chat's ChatTables row.
            activeAgoValue = data.getStringExtra("Activeago");
            String name = data.getStringExtra("GetName");

            chatColor = data.getStringExtra("selectedClr");

            applyChatColor();

            SQLiteDatabase database;
            database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("MsgName", name);
            contentValues.put("ActiveAgo", activeAgoValue);
            // "c0" means no colour was chosen, so the stored ChatColor stays as it was, matching
            // applyChatColor keeping the current themeColor for it.
            if (!chatColor.equals("c0")) {
                contentValues.put("ChatColor", chatColor);
            }
            database.update("ChatTables", contentValues, "TableID=" + tableId, null);
            database.close();

            contactName = name;
            nameText.setText(contactName);
            // Same three-way status display as onCreate: empty hides the status area, "Active now"
            // shows both dots and the localized text, any other string is shown as it is.
            switch (activeAgoValue) {
                case "":
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoText.setVisibility(View.GONE);
                    break;
                case "Active now":
                    statusDot.setVisibility(View.VISIBLE);
                    onlineDot.setVisibility(View.VISIBLE);
                    activeAgoText.setText(getString(R.string.active_now));
                    break;
                default:
                    statusDot.setVisibility(View.INVISIBLE);
                    onlineDot.setVisibility(View.GONE);
                    activeAgoText.setText(activeAgoValue);
                    break;
            }
            // Rebinds all items so bubbles and voice rows take the new themeColor and received
            // removed messages show the new name.
            adapter.notifyDataSetChanged();
        }

        if (requestCode == 6 && resultCode == 6) {
            String dateTime = data.getStringExtra("GetDate");

            SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            // Date rows go into the SendMsgs column with PicMsgs 2, which is the side and code
            // where onCreate looks for them.
            database.execSQL("INSERT INTO Tbl" + tableId + " (SendMsgs, PicMsgs) VALUES(" + DatabaseUtils.sqlEscapeString(dateTime) + "," + 2 + ");");
            messages.add(new DateMessage(dateTime));
            database.close();
            adapter.notifyItemInserted(messages.size() - 1);
            // The previous item is rebound as after a send, since it is no longer the last
            // position.
            adapter.notifyItemChanged(messages.size() - 2);
            chatList.scrollToPosition(messages.size() - 1);
        }
        // Only from Android P on, the same condition under which onRequestPermissionsResult shows
        // permText.
        if (requestCode == 7 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                permissionText.setVisibility(View.GONE);
            }
        }
        // Emoji picture from AddEmojis: preview shown, mode 3, send button visible; the popup then
        // decides whether it is sent or received.
        if (requestCode == 8 && resultCode == 8) {
            String emojiUrl = data.getStringExtra("EmojiUrl");
            pendingMediaUrl = emojiUrl;
            imgSelectView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(emojiUrl).into(pickedImage);
            inputMode = 3;
            likeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);


        }
        // Call-return ad: shown when ready, with the counter set to 1; otherwise the counter grows
        // by one.
        if (requestCode == 9 && resultCode == 9) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                adCounter = 1;
            } else {
                ++adCounter;
            }
        }

        if (requestCode == 10 && resultCode == 10){

            // MsgType 0 stores a sent voice row; any other value stores a received one.
            String voiceTime = data.getStringExtra("VoiceTime");
            int type = data.getIntExtra("MsgType",0);
            SQLiteDatabase database;
            database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            ContentValues cValues = new ContentValues();
            if (type == 0) {
                cValues.put("SendMsgs", voiceTime);
            } else {
                cValues.put("RecvMsgs", voiceTime);

            }
            cValues.put("PicMsgs", 4);
            // PicMsgs 4 reloads as SendVoiceMessage or RecvVoiceMessage, depending on which text
            // column is filled.
            database.insert("Tbl" + tableId, null, cValues);
            database.close();

            if (type == 0) {
                messages.add(new SendVoiceMessage(voiceTime));
            } else {
                messages.add(new RecvVoiceMessage(voiceTime));
            }
            adapter.notifyItemInserted(messages.size() - 1);
            adapter.notifyItemChanged(messages.size() - 2);
            chatList.scrollToPosition(messages.size() - 1);
        }
        if (requestCode == 11 && resultCode == 11){
            // EditMsg returns the new text and the adapter position it was opened with; a missing
            // iD falls back to position 0.
            String editedText = data.getStringExtra("Uname");
            int id = data.getIntExtra("iD", 0);
            editMessage(editedText,id);
        }
    }
    /**
     * Finds the row behind adapterPosition by moving to the same index in a rowid query, then
     * rewrites the text column on the message's side. Only plain sent and received text change;
     * for other types nothing is written, though the item is still rebound. A position beyond the
     * last row does nothing.
     */
    private void editMessage(String text, int adapterPosition) {
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
        if (cursor.moveToPosition(adapterPosition)) {
            ContentValues contentValues = new ContentValues();
            int listItemType = messages.get(adapterPosition).getListItemType();
            String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
            if (listItemType == MsgType.Type_Text_send) {
                contentValues.put("SendMsgs", text);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowId});
                messages.set(adapterPosition, new SendTextMessage(text));
            } else if (listItemType == MsgType.Type_Text_rec) {
                contentValues.put("RecvMsgs", text);
                database.update("Tbl" + tableId, contentValues, "rowid=?", new String[]{rowId});
                // The received replacement keeps the old message's uid, so its grouping with
                // neighbours does not change.
                messages.set(adapterPosition, new RecvTextMessage(text, messages.get(adapterPosition).getthisUid()));
            }
            adapter.notifyItemChanged(adapterPosition);
        }
        cursor.close();
        database.close();
    }

    /**
     * Turns a message into a removed placeholder: PicMsgs becomes 5 while the text stays in its
     * column, so on reload the filled column still picks the sent or received side. Messages that
     * are neither sent nor received, such as dates, are left unchanged.
     */
    private void deleteMessage(int adapterPosition) {
        SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("Select rowid from Tbl" + this.tableId, null);
        if (cursor.moveToPosition(adapterPosition)) {
            int msgType = this.messages.get(adapterPosition).getMsgType();
            String rowId = cursor.getString(cursor.getColumnIndex("rowid"));
            if (msgType == MsgType.Type_Send) {
                ContentValues contentValues = new ContentValues();
                // Only the code changes; the row keeps its place, so the list index and row index
                // stay paired, unlike a full delete.
                contentValues.put("PicMsgs", 5);
                database.update("Tbl" + this.tableId, contentValues, "rowid=?", new String[]{rowId});
                this.messages.set(adapterPosition, new SendDeletedMessage());
            } else if (msgType == MsgType.Type_Recieve) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("PicMsgs", 5);
                database.update("Tbl" + this.tableId, contentValues, "rowid=?", new String[]{rowId});
                this.messages.set(adapterPosition, new RecvDeletedMessage(this.messages.get(adapterPosition).getthisUid()));
            }
            this.adapter.notifyItemChanged(adapterPosition);
        }
        cursor.close();
        database.close();
    }

    /**
     * Fills a MemoryInfo from the activity service; ScreenshotClickListener reads its lowMemory
     * flag before capturing.
     */
    @SuppressLint("WrongConstant")
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        } else {
            // The memory info returned without the service keeps its default values.
            this.onTrimMemory(TRIM_MEMORY_BACKGROUND);
        }
        return memoryInfo;
    }

    /**
     * Runs the full trim callback first and then the default low-memory handling.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onLowMemory() {
        this.onTrimMemory(TRIM_MEMORY_COMPLETE);
        super.onLowMemory();
    }
    /**
     * Empties the message list and drops the call-return ad field; mInterstitialAdback is kept.
     */
    @Override
    public void onDestroy() {
        messages.clear();

        interstitialAd=null;
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The settings prompt appears only when the system would still show a rationale.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && shouldShowRequestPermissionRationale(permissions[0])) {
            permissionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the activity's messages list. The view type is the message's list item type,
     * each holder looks up only the views its layout has, and binding sets text, popups, spacing,
     * bubble shape and avatar from the item and its two neighbours.
     */
    class MessageAdapter extends RecyclerView.Adapter {
        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindMessageViewHolder((MessageViewHolder) viewHolder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createMessageViewHolder(viewGroup, viewType);
        }

        private MessageAdapter() {}

        /**
         * Out-of-range positions are ignored, including the -1 getAdapterPosition returns for a
         * holder no longer in the list.
         */
        void removeItem(int position) {
            if (position < 0 || position >= messages.size()) {
                return;
            }
            // The caller deletes the database row first; this removes the matching list entry so
            // both shift together.
            messages.remove(position);
            notifyItemRemoved(position);
            // The neighbours are rebound so their grouping shape and avatar follow the new order.
            notifyItemRangeChanged(position - 1, 2);
        }



        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getListItemType();
        }

        /**
         * Example: with uid 2 a message's value is its type plus 200, so it never equals a
         * neighbour of the same type from uid 1, whose value is its type plus 100.
         */
        public int getMessageType(int position) {
            // A group member's messages chain apart from another member's (uid is 0 in a one-to-one chat).
            return messages.get(position).getMsgType() + 100 * messages.get(position).getthisUid();
        }

        /**
         * Inflates the layout for the view type without attaching it to the parent; the
         * RecyclerView attaches it.
         */
        @NonNull
        public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case MsgType.Type_Text_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send, parent, false), viewType);
                case MsgType.Type_Text_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved, parent, false), viewType);
                case MsgType.Type_Pic_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_pic_send_new, parent, false), viewType);
                case MsgType.Type_Pic_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_pic_rec_new, parent, false), viewType);
                case MsgType.Type_Date_item:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_date, parent, false), viewType);
                case MsgType.Type_Emoji_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_emoji_send_new, parent, false), viewType);
                case MsgType.Type_Emoji_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_emoji_rec_new, parent, false), viewType);
                case MsgType.Type_Voice_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_voice_send_new, parent, false), viewType);
                case MsgType.Type_Voice_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_voice_recieved_new, parent, false), viewType);
                case MsgType.Type_Del_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send_del, parent, false), viewType);
                case MsgType.Type_Del_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved_del, parent, false), viewType);
                case MsgType.Type_Smiles_send:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send_smiles, parent, false), viewType);
                case MsgType.Type_Smiles_rec:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_recieved_smiles, parent, false), viewType);
                // Types not listed fall back to the sent-text layout.
                default:
                    return new MessageViewHolder(inflater.inflate(R.layout.chat_list_send, parent, false), viewType);
            }
        }

        /**
         * Listeners are attached again on every bind and read holder.getAdapterPosition at click
         * time, so a click acts on the item's current place even after items above it were
         * removed.
         */
        @SuppressLint("WrongConstant")
        public void bindMessageViewHolder(@NonNull MessageViewHolder holder, int position) {
            int currentType = getMessageType(position); // For grouping
            // At the first and last positions the absent neighbour counts as 0. A different value
            // on the previous side adds 24 px of top padding, so runs of one type are set apart.
            int previousType = position > 0 ? getMessageType(position - 1) : 0;
            int nextType = (position < messages.size() - 1) ? getMessageType(position + 1) : 0;
            // The view type picks the branch; each branch casts the item to the class that
            // onCreate or the send paths create for that type.
            int viewType = getItemViewType(position); // UI layout

            switch (viewType) {
                case MsgType.Type_Smiles_send: {
                    // Emoji-only text the user sent, shown with the large layout and the sent-side
                    // status menu.
                    SendEmojiTextMessage emojiEntry = (SendEmojiTextMessage) messages.get(position);
                    holder.messageText.setText(emojiEntry.getText());

                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());

                            // The first menu item is hidden for emoji-only text; this listener has
                            // no edit branch, and editMessage changes only plain text types.
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    // The status choices only change this holder's small avatar;
                                    // nothing is saved, so a later rebind or a reload shows the
                                    // default again.
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    // Delete removes the row outright: the n-th rowid of the table
                                    // is taken as this item's row, deleted, and removeItem then
                                    // drops the list entry so both stay aligned. remove_message
                                    // instead keeps a placeholder through deleteMessage.
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Chain visuals
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Sent avatars show only on the newest item; this is why every insert rebinds
                    // the item before the new one.
                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Smiles_rec: {
                    // Received emoji-only text: delete or remove only, with the first menu item
                    // hidden, and the sender avatar on the last item of each run.
                    RecvEmojiTextMessage recvEmoji = (RecvEmojiTextMessage) messages.get(position);
                    holder.messageText.setText(recvEmoji.getText());
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            // Received items use send_edit_del_menu, which has no status choices
                            // here because the listener handles only remove and delete.
                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());

                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Chain visuals
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility
                    if (currentType != previousType && currentType != nextType)
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else if (currentType == previousType && currentType == nextType)
                        holder.avatarImage.setImageDrawable(null);
                    else if (currentType != previousType)
                        holder.avatarImage.setImageDrawable(null);
                    else
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    break;
                }

                case MsgType.Type_Text_send: {
                    // Plain sent text, the only sent type with the edit action, a four-way bubble
                    // shape and the chat-colour tint.
                    SendTextMessage sendText = (SendTextMessage) messages.get(position);
                    holder.messageText.setText(sendText.getText());
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.edit))) {
                                    // EditMsg opens with the current text and position; its answer
                                    // comes back as request 11 and goes through editMessage.
                                    Intent intent = new Intent(FakeChatNew.this, EditMsg.class);
                                    intent.putExtra("EnterName", sendText.getText());
                                    intent.putExtra("iD", holder.getAdapterPosition());
                                    startActivityForResult(intent, 11);

                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Chain visuals
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Shape from the neighbours: single when alone, plain in the middle of a run,
                    // double_up at the start of a run and double_down at its end.
                    if (currentType != previousType && currentType != nextType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single);
                    else if (currentType == previousType && currentType == nextType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape);
                    else if (currentType != previousType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up);
                    else
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down);

                    // As with other sent types, the avatar appears only on the last position of
                    // the whole list.
                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);

                    // Tint the bubble with the chat color
                    if (holder.messageText.getBackground() instanceof GradientDrawable) {
                        // The tint comes after the background is set, so it colours the shape
                        // chosen above; a background that is not a GradientDrawable keeps its own
                        // colour.
                        GradientDrawable background = (GradientDrawable) holder.messageText.getBackground();
                        background.setColor(ContextCompat.getColor(FakeChatNew.this, themeColor));
                    }
                    break;
                }

                case MsgType.Type_Text_rec: {
                    // Plain received text: editable, and its bubble and avatar follow the run it
                    // belongs to.
                    RecvTextMessage recvText = (RecvTextMessage) messages.get(position);
                    holder.messageText.setText(recvText.getText());
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                // The edit result for received text keeps the message's uid when
                                // editMessage replaces it.
                                if (item.getTitle().equals(getString(R.string.edit))) {
                                    Intent intent = new Intent(FakeChatNew.this, EditMsg.class);
                                    intent.putExtra("EnterName", recvText.getText());
                                    intent.putExtra("iD", holder.getAdapterPosition());
                                    startActivityForResult(intent, 11);

                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Chain visuals
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility
                    if (currentType != previousType && currentType != nextType) {
                        // A run of received items shows the avatar only on its last bubble.
                        // Example: three in a row between sent items get double_up with no avatar,
                        // plain with no avatar, then double_down with the avatar.
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_rec);
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    } else if (currentType == previousType && currentType == nextType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_rec);
                        holder.avatarImage.setImageDrawable(null);
                    } else if (currentType != previousType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_rec);
                        holder.avatarImage.setImageDrawable(null);
                    } else {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_rec);
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    }
                    break;
                }

                case MsgType.Type_Pic_send: {
                    // Sent picture, loaded with the rounded-corner options and no caching, with
                    // the full sent-side status menu.
                    SendImageMessage sendImg = (SendImageMessage) messages.get(position);
                    Glide.with(getApplicationContext()).load(sendImg.getImageUrl())
                            .apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(holder.pictureView);
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.pictureView);

                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                // Delete drops both row and list entry; remove_message keeps a
                                // removed placeholder through deleteMessage.
                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());

                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility: only show on last item
                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Pic_rec: {
                    // Received picture. Its avatar shows when the next item has a different type
                    // value, which includes the last item of the list, where the next value counts
                    // as 0.
                    RecvImageMessage recvImg = (RecvImageMessage) messages.get(position);
                    Glide.with(getApplicationContext()).load(recvImg.getImageUrl())
                            .apply(imageOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(holder.pictureView);
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.pictureView);

                            // only_del_menu offers just delete and remove for received pictures.
                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility: show only if current != next type
                    if (currentType != nextType)
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Voice_send: {
                    // Sent voice row: it shows the duration text, opens its menu from the
                    // background view and takes the chat colour on text, background and play icon.
                    SendVoiceMessage sendVoice = (SendVoiceMessage) messages.get(position);
                    holder.messageText.setText(sendVoice.getText());
                    // The popup opens from a tap on the background view but is anchored to the
                    // duration text.
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }


                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility: only at last position
                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);

                    // Colors
                    holder.messageText.setTextColor(getResources().getColor(themeColor));
                    // Only the sent voice layout looks up playID2, so only this branch tints
                    // playButton.
                    holder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
                    holder.playButton.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
                    break;
                }

                case MsgType.Type_Voice_rec: {
                    // Received voice row: duration text, delete or remove menu, and the sender
                    // avatar at the end of a run.
                    RecvVoiceMessage recvVoice = (RecvVoiceMessage) messages.get(position);
                    holder.messageText.setText(recvVoice.getText());
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.pictureView);

                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Avatar visibility
                    if (currentType != nextType)
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Emoji_send: {
                    // Sent emoji picture; the branch below tells the default thumb apart from a
                    // real emoji url.
                    SendEmojiImageMessage emojiPic = (SendEmojiImageMessage) messages.get(position);

                    // This URI is the same string DefaultImageClickListener stores. Loading an
                    // empty model makes Glide fall back to the error drawable in errorOptions,
                    // which is then tinted with the chat colour. Every other emoji image clears
                    // any leftover tint, and shows emojiCam again, in a recycled holder.
                    if (emojiPic.getImageUrl().equals("android.resource://" + getPackageName() + "/" + R.drawable.new_big_thumb)) {
                        Glide.with(getApplicationContext()).load("").apply(errorOptions).into(holder.pictureView);
                        holder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
                        holder.emojiCamView.setVisibility(View.GONE);
                    } else {
                        Glide.with(getApplicationContext()).load(emojiPic.getImageUrl())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true))
                                .into(holder.pictureView);
                        holder.pictureView.clearColorFilter();
                        holder.emojiCamView.setVisibility(View.VISIBLE);
                    }

                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.pictureView);

                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Emoji_rec: {
                    RecvEmojiImageMessage emojiRecv = (RecvEmojiImageMessage) messages.get(position);

                    // Same default-thumb check as the sent case, including clearing the tint and
                    // showing emojiCam again for a real emoji url.
                    if (emojiRecv.getImageUrl().equals("android.resource://" + getPackageName() + "/" + R.drawable.new_big_thumb)) {
                        Glide.with(getApplicationContext()).load("").apply(errorOptions).into(holder.pictureView);
                        holder.pictureView.setColorFilter(ContextCompat.getColor(FakeChatNew.this, themeColor), PorterDuff.Mode.SRC_IN);
                        holder.emojiCamView.setVisibility(View.GONE);
                    } else {
                        Glide.with(getApplicationContext()).load(emojiRecv.getImageUrl())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true))
                                .into(holder.pictureView);
                        holder.pictureView.clearColorFilter();
                        holder.emojiCamView.setVisibility(View.VISIBLE);
                    }

                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.pictureView);

                            popupMenu.getMenuInflater().inflate(R.menu.only_del_menu, popupMenu.getMenu());


                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                } else if (item.getTitle().equals(getString(R.string.remove_message))) {
                                    deleteMessage(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    if (currentType != nextType)
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Del_send: {
                    // Removed sent message. No text is set here, so the layout's own text shows;
                    // the first two menu items are hidden, leaving status choices and delete.
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, popupMenu.getMenu());


                            // Hiding by index relies on the order of items in edit_delete_menu.
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {
                                if (item.getTitle().equals(getString(R.string.set_seen))) {
                                    Glide.with(getApplicationContext()).load(profileImageUrl)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.set_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notseen_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_received))) {
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notrecieved_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.not_send))){
                                    Glide.with(getApplicationContext()).load(R.drawable.ic_new_notsend_circle)
                                            .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                                } else if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }
                                return true;
                            }
                        }
                    });

                    // Chaining, just like text
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Same four-way chain shape as sent text, with the removed-message drawables
                    // and no tint.
                    if (currentType != previousType && currentType != nextType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_del);
                    else if (currentType == previousType && currentType == nextType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_del);
                    else if (currentType != previousType)
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_del);
                    else
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_del);

                    // Avatar only at last
                    if (position == messages.size() - 1)
                        Glide.with(getApplicationContext()).load(profileImageUrl)
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    else holder.avatarImage.setImageDrawable(null);
                    break;
                }

                case MsgType.Type_Del_rec: {
                    // Uses the current contactName, so a rename through chat settings shows here
                    // after the rebind.
                    holder.messageText.setText(contactName + " " + getString(R.string.removed_message));

                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.send_edit_del_menu, popupMenu.getMenu());


                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.getMenu().getItem(1).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }

                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                if (item.getTitle().equals(getString(R.string.delete))) {
                                    SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                    Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                    if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                        String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                        database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                    }
                                    cursor.close();
                                    database.close();
                                    removeItem(holder.getAdapterPosition());
                                }

                                return true;
                            }
                        }
                    });

                    // Visual chaining
                    if (currentType != previousType) holder.itemLayout.setPadding(0, 24, 0, 0);
                    else holder.itemLayout.setPadding(0, 0, 0, 0);

                    // Same run rule as received text: the avatar appears only on the last bubble
                    // of a run.
                    if (currentType != previousType && currentType != nextType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_single_rec_del);
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    } else if (currentType == previousType && currentType == nextType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_rec_del);
                        holder.avatarImage.setImageDrawable(null);
                    } else if (currentType != previousType) {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_up_rec_del);
                        holder.avatarImage.setImageDrawable(null);
                    } else {
                        holder.messageText.setBackgroundResource(R.drawable.text_bg_shape_double_down_rec_del);
                        Glide.with(getApplicationContext()).load(senderPic(messages.get(position)))
                                .apply(RequestOptions.circleCropTransform()).into(holder.avatarImage);
                    }
                    break;
                }

                case MsgType.Type_Date_item: {
                    // Date items get no spacing, shape or avatar; only their text and a delete
                    // popup.
                    holder.messageText.setText(((DateMessage) messages.get(position)).getText());
                    holder.messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                           PopupMenu popupMenu = new PopupMenu(FakeChatNew.this, holder.messageText);

                            popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());


                            // The first item of delete_menu is hidden for dates.
                            popupMenu.getMenu().getItem(0).setVisible(false);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                        }
                        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                            public boolean onMenuItemClick(final MenuItem item) {

                                // No title check here: whichever visible item is picked deletes
                                // the date row and its list entry.
                                SQLiteDatabase database = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
                                Cursor cursor = database.rawQuery("Select rowid from Tbl" + tableId, null);
                                if (cursor.moveToPosition(holder.getAdapterPosition())) {
                                    String row = cursor.getString(cursor.getColumnIndex("rowid"));
                                    database.delete("Tbl" + tableId, "rowid=?", new String[]{row});
                                }
                                cursor.close();
                                database.close();
                                removeItem(holder.getAdapterPosition());

                                return true;
                            }
                        }
                    });
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Holds the views of one item. Each is looked up once, by view type; views a layout lacks
         * stay null, and each bind branch touches only the ones its type sets.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            private View itemLayout;
            private ImageView avatarImage;
            private TextView messageText;
            private ImageView pictureView;
            private ImageView emojiCamView;
            private ImageView playButton;

            /**
             * itemLayout is the inflated root, which the binds pad to separate runs.
             */
            private MessageViewHolder(View view, int viewType) {
                super(view);
                itemLayout = view;
                if (viewType == MsgType.Type_Text_send) {
                    avatarImage = view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.sendMsgs);
                }
                if (viewType == MsgType.Type_Text_rec) {
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText = view.findViewById(R.id.sendMsgs);
                }
                if (viewType == MsgType.Type_Pic_send) {
                    pictureView =  view.findViewById(R.id.SendPicImg);
                    avatarImage =  view.findViewById(R.id.PrPic);
                }
                if (viewType == MsgType.Type_Pic_rec) {
                    pictureView =  view.findViewById(R.id.SendPicImg);
                    avatarImage =  view.findViewById(R.id.PrPic);
                }
                if (viewType == MsgType.Type_Date_item) {
                    messageText =  view.findViewById(R.id.dateTxt);
                }
                if (viewType == MsgType.Type_Emoji_send) {
                    pictureView =  view.findViewById(R.id.SendPicImg);
                    avatarImage =  view.findViewById(R.id.PrPic);
                    emojiCamView =  view.findViewById(R.id.emojiCam);
                }
                if (viewType == MsgType.Type_Emoji_rec) {
                    pictureView =  view.findViewById(R.id.SendPicImg);
                    avatarImage =  view.findViewById(R.id.PrPic);
                    emojiCamView =  view.findViewById(R.id.emojiCam);
                }
                // Voice layouts keep their background in pictureView; only the sent one also has
                // the play button.
                if (viewType == MsgType.Type_Voice_send){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.timeID);
                    pictureView =  view.findViewById(R.id.voiceBg);
                    playButton =  view.findViewById(R.id.playID2);
                }
                if (viewType == MsgType.Type_Voice_rec){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.timeID);
                    pictureView =  view.findViewById(R.id.rVoiceBg);
                }
                if (viewType == MsgType.Type_Del_send){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.sendMsgs);
                }
                if (viewType == MsgType.Type_Del_rec){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.sendMsgs);
                }
                if (viewType == MsgType.Type_Smiles_send){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.sendMsgs);
                }

                if (viewType == MsgType.Type_Smiles_rec){
                    avatarImage =  view.findViewById(R.id.PrPic);
                    messageText =  view.findViewById(R.id.sendMsgs);
                }
            }
        }
    }

}
