package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The purchase screen: its button opens the app's store page, where a purchase happens.
 */
public class Buy extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
    }

    public void buyNow(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store page is found by this app's own package name, so renaming the package points
        // the button at another listing.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }
}
