/*
 * Full-screen activity whose two image slots the user fills from Gallery. setLargImg and
 * setSmallImg first ensure write-storage permission, then start Gallery with request code 3 or 4.
 * When Gallery answers with result code 3, onActivityResult loads the returned "GalleryPic" path
 * into the matching slot. endCall returns result code 9 and closes the screen, and the back key
 * does nothing.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VideoCall extends AppCompatActivity {

    ImageView largeImage, smallImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);

        // Set after setContentView, this hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        largeImage = findViewById(R.id.imageView);
        smallImage = findViewById(R.id.smallImg);

    }


    public void endCall(View v) {
        Intent endIntent = new Intent();
        // The result holds no extras, only code 9.
        setResult(9, endIntent);
        finish();

    }

    @SuppressLint("WrongConstant")
    private Boolean hasStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permission is requested at installation,
            // so it is always granted at runtime
            return true;
        } else {
            // On 6.0 and later the grant is checked at runtime.
            String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // Check for permission
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                // granted
                return true;
            } else {
                // Show permission request popup
                ActivityCompat.requestPermissions(this, new String[]{perm}, 1);
                // The request runs asynchronously and this class does not handle its answer, so
                // the tap that triggers it opens nothing; a later tap opens Gallery once
                // permission is granted.
                return false;
            }
        }
    }

    public void setLargImg(View view) {
        if (hasStoragePermission()) {
            startActivityForResult(new Intent(this, Gallery.class),3);
        }
    }

    public void setSmallImg(View view) {
        if (hasStoragePermission()) {
            startActivityForResult(new Intent(this, Gallery.class),4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: request 3 marks the large slot and result 3 a picked image. Any
        // other result, such as a cancel, leaves the image as it is.
        if (requestCode == 3 && resultCode == 3){
            // Disk and memory caches are skipped so the image is read fresh from the path every
            // time, even when a new picture reuses an old path.
            Glide.with(this).load(data.getStringExtra("GalleryPic"))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .centerCrop())
                    .into(largeImage);
        }

        // Request 4 fills the small slot, cropped to a circle.
        if (requestCode == 4 && resultCode == 3){
            Glide.with(this).load(data.getStringExtra("GalleryPic"))
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .circleCrop())
                    .into(smallImage);
        }
    }

    /**
     * The empty body keeps the back key from leaving, so the screen is closed through endCall.
     */
    @Override
    public void onBackPressed() { }
}
