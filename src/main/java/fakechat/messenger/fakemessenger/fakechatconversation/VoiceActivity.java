/*
 * Collects a voice message's time text and a type flag, and returns both to the caller. The radio
 * buttons set msgType, 0 for RsendID (the default) or 1 for RrecID. SaveBtn returns "VoiceTime"
 * and "MsgType" with result code 10, but only once the time field is not empty.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

public class VoiceActivity extends AppCompatActivity {
    private int msgType;
    private EditText timeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        msgType = 0;
        timeInput = findViewById(R.id.timeID);

    }

    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.RsendID:
                if (checked)
                    msgType = 0;
                break;
            case R.id.RrecID:
                if (checked)
                    msgType = 1;
                break;
        }
    }


    public void SaveBtn(View v) {
        // Only an empty field is refused; the text is passed on as typed, so spaces alone or any
        // non-numeric text get through.
        if (!timeInput.getText().toString().equals("")) {
            Intent i = new Intent();
            i.putExtra("VoiceTime", timeInput.getText().toString());
            i.putExtra("MsgType", msgType);
            setResult(10, i);
            finish();
        } else {
            Toast.makeText(this, "Plz set time.", Toast.LENGTH_SHORT).show();
        }
    }


}
