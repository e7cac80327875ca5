/*
 * Full-screen call screen with a running mm:ss timer. onCreate shows the "bgImg" picture both
 * full-size and circle-cropped, sets the "name" extra as text, then records startTime and posts
 * the timer runnable. Each run recomputes the elapsed time and reposts itself. Both endCall and
 * onDestroy remove the runnable, so updates stop once the screen goes.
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

public class VoiceCall extends AppCompatActivity {

    TextView timeText;
    int seconds, minutes, millis;
    /**
     * Never assigned in this class, so it stays 0 and the shown time is just the time since
     * onCreate.
     */
    long baseTime;
    long startTime;
    long sessionElapsed;
    long totalElapsed = 0L;
    Handler handler;
    public Runnable runnable = new TimerRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView largeImage = findViewById(R.id.imageView);
        ImageView smallImage = findViewById(R.id.smallImg);
        TextView nameText = findViewById(R.id.NameText);
        timeText = findViewById(R.id.timeText);
        if (getIntent().getExtras() != null) {
            String bgImg = getIntent().getStringExtra("bgImg");
            String name = getIntent().getStringExtra("name");
            Glide.with(this).load(bgImg)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(largeImage);
            Glide.with(this).load(bgImg)
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(smallImage);
            nameText.setText(name);
        }
        /*Timer*/
        handler = new Handler();
        // uptimeMillis does not advance during deep sleep, so time spent asleep is left out of the
        // count.
        startTime = SystemClock.uptimeMillis();
        // A Handler built with no looper argument uses the current thread's looper, here the main
        // thread's, so the runnable may update timeText.
        handler.postDelayed(runnable, 0);

        /*End Timer*/
    }

    public void endCall(View v) {
        handler.removeCallbacks(runnable);
        setResult(9, new Intent());
        finish();
    }

    public void onBackPressed() { }

    @Override
    public void onDestroy() {
        // A screen closed without endCall stops its timer too.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    class TimerRunnable implements Runnable {
        public TimerRunnable() {
        }



        public void run() {
            sessionElapsed = SystemClock.uptimeMillis() - startTime;
            totalElapsed = baseTime + sessionElapsed;
            // For example, 125430 ms gives 125 seconds, then 2 minutes and 5 seconds, shown as
            // 02:05.
            seconds = (int) (totalElapsed / 1000L);
            minutes = seconds / 60;
            seconds %= 60;
            millis = (int) (totalElapsed % 1000L);
            // %02d pads to at least two digits but sets no upper limit, so after 99 minutes the
            // minutes show three digits; minutes never roll over into hours.
            timeText.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            // A zero delay reposts at once, so the text is refreshed as often as the main thread
            // allows rather than once a second.
            handler.postDelayed(this, 0);

        }
    }
}
