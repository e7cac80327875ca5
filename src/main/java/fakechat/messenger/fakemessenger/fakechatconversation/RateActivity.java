/*
 * Shows a rating bar and, on rateDone, opens the app's store page only for ratings above 4,
 * closing itself either way.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RatingBar;

public class RateActivity extends AppCompatActivity {
    RatingBar ratingBar;
    /**
     * Starts at 1, so tapping done without touching the bar just closes.
     */
    float rating = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
    }
    class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {


        @Override
        public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
            rating = ratingBar.getRating();

        }
    }
    public void rateDone(View v){
        // Strictly above 4: a 4.5 or 5 opens the page, a 4 does not.
        if (rating>4){

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
