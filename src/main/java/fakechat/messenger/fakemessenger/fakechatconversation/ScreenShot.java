/*
 * Displays the screenshot file whose path arrives in the SSLink extra and shares it when the share
 * icon is tapped. A share first checks storage permissions on Android M and later, then inserts
 * the file into the MediaStore and opens a chooser for the returned content URI. The progress bar
 * shows from the start of a share until the insert fails or the chooser returns through
 * onActivityResult with request code 3.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

public class ScreenShot extends AppCompatActivity {
    File screenshotFile;
    ProgressBar progressBar;
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        ImageView imgSS = findViewById(R.id.ssimg);
        ImageView shareSS = findViewById(R.id.shareSS);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            // screenshotFile is set only when extras exist; the share click reads its path.
            screenshotFile = new File(getIntent().getStringExtra("SSLink"));
            Glide.with(this).load(screenshotFile).into(imgSS);
        }
        shareSS.setOnClickListener(new ShareClickListener());
    }
    class ShareClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                // If either permission is missing, this click requests both and does not share.
                if (ScreenShot.this.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED || ScreenShot.this.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1; granting does not share by itself, so the user taps share
                    // again.
                    ActivityCompat.requestPermissions(ScreenShot.this, permissions, 1);
                    // Skip sharing until the permissions are granted
                    view = null;
                }
            }
            if (view != null) {
                progressBar.setVisibility(View.VISIBLE);
                String screenshotPath = screenshotFile.getAbsolutePath();
                // Makes sure DCIM/Camera exists on external storage; outDir is not referred to
                // again below.
                File storageDir = Environment.getExternalStorageDirectory();
                if (storageDir != null) {
                    File outDir = new File(storageDir, "DCIM/Camera");
                    if (!outDir.exists()) {
                        outDir.mkdirs();
                    }
                }
                try {
                    // insertImage copies the image at the path into the MediaStore and returns a
                    // content URI string, or null when the insert fails; it throws
                    // FileNotFoundException when the file cannot be opened.
                    String savedImageURL = MediaStore.Images.Media.insertImage(
                            getContentResolver(),
                            screenshotPath,
                            null,
                            null
                    );
                    if (savedImageURL != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // The stream extra carries the MediaStore URI, and the read grant lets the
                        // chosen app open it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(savedImageURL));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(Intent.createChooser(shareIntent, "Share"), 3);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }

        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the chooser; when the insert fails none opens, and the click itself hides
        // the progress bar.
        if (requestCode==3){
            progressBar.setVisibility(View.GONE);
        }
    }
}
