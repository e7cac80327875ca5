/*
 * Activity that asks for a user name and inserts it, along with the default picture URI, into a
 * per-chat table named "UTbl" followed by the chat's table id. onCreate reads the id from the
 * "TblID" extra and wires the save button. The click listener writes the row, closes the database
 * and finishes with result code 1, or shows a toast when the name is empty. Pressing back finishes
 * with RESULT_CANCELED.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddNewUser extends AppCompatActivity {

    private EditText nameInput;
    /**
     * Stays 0 when no "TblID" extra is passed, which makes the target table "UTbl0".
     */
    private int tableId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user);

        nameInput = findViewById(R.id.getNewChatname);

        Button saveUserBtn = findViewById(R.id.saveNewChatbtn);

        if (getIntent().getExtras() != null) {
            tableId = getIntent().getIntExtra("TblID", 0);
        }

        saveUserBtn.setOnClickListener(new SaveUserListener());

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        setResult(RESULT_CANCELED);
        AddNewUser.this.finish();

    }

    class SaveUserListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (!nameInput.getText().toString().equals("")) {
                String userName = nameInput.getText().toString();

                // resource URI of the default user picture
                String pic = "android.resource://" + getPackageName() + "/" + R.drawable.default_user;
                SQLiteDatabase mydatabase = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("Uname", userName);
                    cv.put("PicUri", pic);

                    // The table name is built from the id, so TblID 3 targets "UTbl3".
                    String tbl = "UTbl" + tableId;

                    mydatabase.insert(tbl, null, cv);
                } catch (Exception e) {
                    // Exceptions only raise a toast; the activity still finishes with result 1
                    // below.
                    Toast.makeText(AddNewUser.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                mydatabase.close();

                setResult(1);
                AddNewUser.this.finish();
            } else {
                // The activity stays open here, so the user can enter a name and try again.
                Toast.makeText(AddNewUser.this, "Plz Enter a Name.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
