/*
 * Full-screen activity with a large and a small image, each set from a picture the user picks in
 * Gallery. Each picker checks write-storage permission, then starts Gallery with request code 3
 * for the large image or 4 for the small one. A result code of 3 carries the "GalleryPic" path
 * that onActivityResult loads. endCall returns code 9 and finishes, and the back key is ignored.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.Manifest;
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

public class VideoCallNew extends AppCompatActivity {
    ImageView largeImage, smallImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_new);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        largeImage = findViewById(R.id.imageView);
        smallImage = findViewById(R.id.smallImg);
    }

    public void endCall(View v) {
        // No extras are returned, only result code 9.
        setResult(9, new Intent());
        finish();
    }

    /**
     * The empty body keeps the back key from closing the screen.
     */
    public void onBackPressed() { }

    private Boolean hasStoragePermission() {
        // Android 6.0 is the first level with runtime permissions.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Uses request code 1. Returning false makes the caller skip Gallery this time, because
        // the grant arrives later and is not handled here, so the user must tap again.
        ActivityCompat.requestPermissions(this, new String[]{perm}, 1);
        return false;
    }

    public void setLargImg(View view) {
        if (hasStoragePermission()) {
            startActivityForResult(new Intent(this, Gallery.class), 3);
        }
    }

    public void setSmallImg(View view) {
        if (hasStoragePermission()) {
            startActivityForResult(new Intent(this, Gallery.class), 4);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result code other than 3, leaves the image unchanged.
        if (requestCode == 3 && resultCode == 3) {
            // Caching is off in memory and on disk, so a picture saved to an earlier path is not
            // shown stale.
            Glide.with(this).load(data.getStringExtra("GalleryPic")).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop()).into(this.largeImage);
        }
        if (requestCode == 4 && resultCode == 3) {
            // The small image is cropped to a circle.
            Glide.with(this).load(data.getStringExtra("GalleryPic")).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).circleCrop()).into(this.smallImage);
        }
    }
}
