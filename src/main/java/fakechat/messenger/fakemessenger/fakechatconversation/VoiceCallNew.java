/*
 * Full-screen call screen that shows a caller picture and name from the intent and counts up a
 * mm:ss time. The timer runnable is posted once from onCreate, reposts itself with no delay on
 * every run, and is removed in both endCall and onDestroy, so it stops once the screen goes. It
 * reads startTime, which is set just before the first post. It also reads baseTime, which this
 * class never sets, so it stays 0.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VoiceCallNew extends AppCompatActivity {
    TextView timeText;
    long baseTime;
    long startTime;
    int seconds, minutes, millis;
    long sessionElapsed;
    long totalElapsed = 0L;
    Handler handler;
    /**
     * Being final, the field always gives removeCallbacks the same instance that was posted.
     */
    public final Runnable runnable = new TimerRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call_new);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView largeImage = findViewById(R.id.imageView);
        ImageView smallImage = findViewById(R.id.smallImg);
        TextView nameText = findViewById(R.id.NameText);
        timeText = findViewById(R.id.timeText);
        // Without extras, the images and name keep whatever the layout shows.
        if (getIntent().getExtras() != null) {
            String bgImg = getIntent().getStringExtra("bgImg");
            String name = getIntent().getStringExtra("name");
            // The same picture fills the large view and, circle-cropped, the small one; caching is
            // off so a changed file at the same path is shown fresh.
            Glide.with(this).load(bgImg).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(largeImage);
            Glide.with(this).load(bgImg).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(smallImage);
            nameText.setText(name);
        }

        this.handler = new Handler();
        // Recorded right before the first post, so the first run reads an elapsed time close to
        // zero.
        this.startTime = SystemClock.uptimeMillis();
        this.handler.postDelayed(this.runnable, 0);
    }

    public void endCall(View v) {
        this.handler.removeCallbacks(this.runnable);
        setResult(9, new Intent());
        finish();
    }

    public void onBackPressed() { }

    @Override
    public void onDestroy() {
        // A screen closed without endCall stops its timer too.
        this.handler.removeCallbacks(this.runnable);
        super.onDestroy();
    }

    class TimerRunnable implements Runnable {
        TimerRunnable() {
        }

        public void run() {
            VoiceCallNew.this.sessionElapsed = SystemClock.uptimeMillis() - VoiceCallNew.this.startTime;
            VoiceCallNew.this.totalElapsed = VoiceCallNew.this.baseTime + VoiceCallNew.this.sessionElapsed;
            // For example, a totalElapsed of 61250 gives 61 seconds, then 1 minute and 1 second;
            // millis gets 250, which is computed but not shown.
            VoiceCallNew.this.seconds = (int) (VoiceCallNew.this.totalElapsed / 1000L);
            VoiceCallNew.this.minutes = VoiceCallNew.this.seconds / 60;
            VoiceCallNew.this.seconds %= 60;
            VoiceCallNew.this.millis = (int) (VoiceCallNew.this.totalElapsed % 1000L);
            // Each number is formatted with the pattern in string resource dc2, and the two
            // results are joined with a colon.
            VoiceCallNew.this.timeText.setText(String.format("%s:%s",
                    String.format(VoiceCallNew.this.getString(R.string.dc2), VoiceCallNew.this.minutes),
                    String.format(VoiceCallNew.this.getString(R.string.dc2), VoiceCallNew.this.seconds)));
            // Posting with zero delay keeps the runnable queued on the main thread continuously
            // until it is removed.
            VoiceCallNew.this.handler.postDelayed(this, 0);
        }
    }
}
