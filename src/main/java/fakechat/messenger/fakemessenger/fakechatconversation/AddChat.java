/*
 * Activity that asks for a chat name and appends one row to the ChatTables table in the
 * app-private FakeChatDB.db database. onCreate reads an optional isGroup extra and wires the save
 * button. The click listener then derives the next TableID from the last row, inserts the row with
 * fixed defaults, closes the database and finishes with result code 1. Pressing back instead
 * finishes with RESULT_CANCELED.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddChat extends AppCompatActivity {

    private EditText chatNameInput;
    /**
     * Group flag written into the new row; it stays 0 when the launching intent has no extras or
     * no "isGroup" extra.
     */
    private int isGroup = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat);

        chatNameInput = findViewById(R.id.getNewChatname);

        Button saveChatBtn = findViewById(R.id.saveNewChatbtn);

        if (getIntent().getExtras() != null) {
            isGroup = getIntent().getIntExtra("isGroup", 0);
        }

        saveChatBtn.setOnClickListener(new SaveChatListener());

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        setResult(RESULT_CANCELED);
        AddChat.this.finish();

    }

    class SaveChatListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // With an empty name the click does nothing, and the activity stays open with no
            // message.
            if (!chatNameInput.getText().toString().equals("")) {
                String chatName = chatNameInput.getText().toString();

                // resource URI of the default chat picture
                String pic = "android.resource://" + getPackageName() + "/" + R.drawable.default_user;
                // MODE_PRIVATE opens the database private to this app, and the file is created if
                // it does not exist yet.
                SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                Cursor cursor = mydatabase.rawQuery("Select TableID from ChatTables", null);
                // moveToLast moves to the final row returned. On an empty result it returns false,
                // and the count check below sends control to the first-chat branch.
                cursor.moveToLast();
                if (cursor.getCount() > 0) {
                    // The new id is one past the last row's TableID, so a last row holding 7 gives
                    // 8.
                    int tableID = cursor.getInt(0);
                    tableID++;
                    try {

                        ContentValues cv = new ContentValues();
                        cv.put("MsgName", chatName);
                        cv.put("TableID", tableID);
                        cv.put("MsgPic", pic);
                        cv.put("ActiveAgo", "Active now");
                        cv.put("isGroup", isGroup);
                        cv.put("ChatColor", "c0");
                        cv.put("isCeleb", 0);

                        mydatabase.insert("ChatTables", null, cv);
                    } catch (Exception e) {
                        Toast.makeText(AddChat.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // No rows exist yet, so the first chat gets TableID 1.
                        int tableId = 1;
                        ContentValues cv = new ContentValues();
                        cv.put("MsgName", chatName);
                        cv.put("TableID", tableId);
                        cv.put("MsgPic", pic);
                        cv.put("ActiveAgo", "Active now");
                        cv.put("isGroup", isGroup);
                        cv.put("ChatColor", "c0");
                        cv.put("isCeleb", 0);

                        mydatabase.insert("ChatTables", null, cv);
                    } catch (Exception e) {
                        Toast.makeText(AddChat.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                cursor.close();
                mydatabase.close();

                // Result code 1 tells the caller that the save path ran.
                setResult(1);
                AddChat.this.finish();
            }
        }
    }

}
