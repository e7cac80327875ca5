package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Edits a message's text ("EnterName") and answers result code 11 with the new text as "Uname"
 * and the message's position "iD" as it was given.
 */
public class EditMsg extends AppCompatActivity {
    EditText msgEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_msg);
        msgEdit = findViewById(R.id.editMsg);
        // With no "EnterName" extra, the box starts empty.
        msgEdit.setText(getIntent().getStringExtra("EnterName"));
    }

    public void SaveBtn(View v) {
        Intent i = new Intent();
        i.putExtra("Uname", msgEdit.getText().toString());
        // The position is only passed back, so the caller knows which message to change; without
        // an "iD" extra it comes back as 0.
        i.putExtra("iD", getIntent().getIntExtra("iD", 0));
        setResult(11, i);
        finish();
    }
}
