/*
 * Launcher screen. onCreate sets the layout, binds the annotated views with ButterKnife, starts a
 * banner ad load and wires three clickable layouts. start2 opens SelectChatActivity. ShareApp
 * offers a fixed store link through the system share chooser. RateApp opens RateActivity. The
 * other bound views are bound here but get no behaviour from this class.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Launcher screen: Start opens the chat chooser, Share shares the app link, Rate opens the rating
 * screen.
 */
public class StartActivity extends AppCompatActivity {
    @BindView(R.id.imgAdsback)
    ImageView imgAdsback;
    @BindView(R.id.imgAds)
    ImageView imgAds;
    @BindView(R.id.lblads)
    TextView lblads;
    @BindView(R.id.lblads1)
    TextView lblads1;
    @BindView(R.id.txtappname)
    TextView txtappname;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.start2)
    LinearLayout start2;
    @BindView(R.id.startlayout1)
    RelativeLayout startlayout1;
    @BindView(R.id.startlayout)
    LinearLayout startlayout;
    @BindView(R.id.banner1)
    RelativeLayout banner1;
    @BindView(R.id.BannerApp1)
    LinearLayout BannerApp1;
    @BindView(R.id.banner2)
    RelativeLayout banner2;
    @BindView(R.id.BannerApp2)
    LinearLayout BannerApp2;
    @BindView(R.id.more1)
    LinearLayout more1;
    @BindView(R.id.moreapp1)
    RelativeLayout moreapp1;
    @BindView(R.id.moreApp)
    LinearLayout moreApp;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.ShareApp1)
    LinearLayout ShareApp1;
    @BindView(R.id.sharelayout2)
    RelativeLayout sharelayout2;
    @BindView(R.id.ShareApp)
    LinearLayout ShareApp;
    @BindView(R.id.btn_rate)
    ImageView btnRate;
    @BindView(R.id.RateApp1)
    LinearLayout RateApp1;
    @BindView(R.id.RateApp)
    LinearLayout RateApp;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // This must follow setContentView, because ButterKnife looks up the @BindView ids in the
        // content just set. Every field used below, including adView, is null until this runs.
        ButterKnife.bind(this);
        // The request is built with no targeting options. The ad loads asynchronously, so the
        // screen does not wait for it.
        adView.loadAd(new AdRequest.Builder().build());

        start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StartActivity.this is needed because inside the anonymous listener, this is the
                // listener and not a Context.
                startActivity(new Intent(StartActivity.this, SelectChatActivity.class));
            }
        });

        ShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with the text/plain type sends the link as plain text, so any app
                // that accepts shared text can receive it.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Sharing App Link");
                // The package id in the link is fixed text, so the link stays the same whatever
                // package this build is installed under.
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=free.com.fake.chat");
                // createChooser makes the system show its app picker every time, even if the user
                // has set a default app for sharing.
                startActivity(Intent.createChooser(i, "Share URL"));
            }
        });

        RateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, RateActivity.class));
            }
        });
    }
}
