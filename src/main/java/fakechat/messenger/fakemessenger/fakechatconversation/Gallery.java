package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Lets the user pick a picture with the system's picker and answers result code 3 with its URI
 * as "GalleryPic"; nothing picked closes without an answer.
 */
public class Gallery extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system picker opens at once; this screen sets no layout of its own.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On back or a missing URI there is no setResult, so the caller gets RESULT_CANCELED and
        // no "GalleryPic".
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent i = new Intent();
            i.putExtra("GalleryPic", data.getData().toString());
            setResult(3, i);
        }
        // Finishes in every case, so this screen never stays open after the picker.
        finish();
    }
}
