package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * A group chat in the new look. Its members are the rows of UTbl<TableId> (Uid, Uname, PicUri):
 * tapping the group's picture adds one (AddNewUser), and Receive first picks the sender
 * (SelectGroupUser), whose position is saved with the message in the Uid column of Tbl<TableId>.
 */
public class FakeChatGroupNew extends FakeChatNew {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tables are made before FakeChatNew opens the chat, so only a group's Tbl has Uid.
        tableId = getIntent().getIntExtra("TableId", 1);
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        // Uid is the member table's key, but senderPic finds a member by row position in the
        // query, not by this key.
        db.execSQL("CREATE TABLE IF NOT EXISTS UTbl" + tableId + "(Uid INTEGER PRIMARY KEY,Uname String,PicUri String);");
        // IF NOT EXISTS leaves an existing table as it is, so its columns are not changed here.
        db.execSQL("CREATE TABLE IF NOT EXISTS Tbl" + tableId + "(SendMsgs String,RecvMsgs String,PicMsgs INT,Uid INT);");
        db.close();
        super.onCreate(savedInstanceState);
    }

    @Override
    void avatarClicked() {
        Intent intent = new Intent(this, AddNewUser.class);
        intent.putExtra("TblID", tableId);
        startActivity(intent);
    }

    @Override
    void receiveMessage() {
        Intent intent = new Intent(this, SelectGroupUser.class);
        intent.putExtra("TblID", tableId);
        // 12, because SelectGroupUser answers with result 10, as the voice message (request 10) does.
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member pick is handled here; every other answer is left to FakeChatNew's
        // handler above.
        if (requestCode == 12 && resultCode == 10) {
            // Without a "Uid" extra the sender is 0, the first member row.
            senderUid = data.getIntExtra("Uid", 0);
            // It must run before the UPDATE below, which tags the row with the highest rowid, so
            // that the newest message gets the sender.
            super.receiveMessage();
            SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
            db.execSQL("UPDATE Tbl" + tableId + " SET Uid = ? WHERE rowid = (SELECT max(rowid) FROM Tbl" + tableId + ")",
                    new Object[]{senderUid});
            db.close();
        }
    }

    @Override
    int senderOf(Cursor row) {
        // Column 3 is Uid, fourth in the CREATE TABLE in onCreate.
        return row.getInt(3);
    }

    @Override
    String senderPic(MsgType message) {
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("Select * from UTbl" + tableId, null);
        // The sender is a row position in UTbl's query order; a position past the last member
        // gives no picture (null).
        String pic = cursor.moveToPosition(message.getthisUid()) ? cursor.getString(2) : null;
        cursor.close();
        db.close();
        return pic;
    }
}
