/*
 * Connects the views of a StartActivity layout to that activity's fields, and later disconnects
 * them. Either constructor looks up each view id once under the given root and assigns the view,
 * typed, to the matching field. unbind then sets all those fields to null and forgets the
 * activity. Construct first and unbind at most once, because a second unbind throws once the
 * target is cleared.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * window; the views must already be in that window when this runs.
   */
  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent under source or
   * the view is not of the given class. A layout change that drops or retypes one of these ids
   * therefore breaks construction.
   */
  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.imgAdsback = Utils.findRequiredViewAsType(source, R.id.imgAdsback, "field 'imgAdsback'", ImageView.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.imgAds, "field 'imgAds'", ImageView.class);
    target.lblads = Utils.findRequiredViewAsType(source, R.id.lblads, "field 'lblads'", TextView.class);
    target.lblads1 = Utils.findRequiredViewAsType(source, R.id.lblads1, "field 'lblads1'", TextView.class);
    target.txtappname = Utils.findRequiredViewAsType(source, R.id.txtappname, "field 'txtappname'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.start2 = Utils.findRequiredViewAsType(source, R.id.start2, "field 'start2'", LinearLayout.class);
    target.startlayout1 = Utils.findRequiredViewAsType(source, R.id.startlayout1, "field 'startlayout1'", RelativeLayout.class);
    target.startlayout = Utils.findRequiredViewAsType(source, R.id.startlayout, "field 'startlayout'", LinearLayout.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", RelativeLayout.class);
    target.BannerApp1 = Utils.findRequiredViewAsType(source, R.id.BannerApp1, "field 'BannerApp1'", LinearLayout.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", RelativeLayout.class);
    target.BannerApp2 = Utils.findRequiredViewAsType(source, R.id.BannerApp2, "field 'BannerApp2'", LinearLayout.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", LinearLayout.class);
    target.moreapp1 = Utils.findRequiredViewAsType(source, R.id.moreapp1, "field 'moreapp1'", RelativeLayout.class);
    target.moreApp = Utils.findRequiredViewAsType(source, R.id.moreApp, "field 'moreApp'", LinearLayout.class);
    // Here the field name differs from the id (btn_share to btnShare), as it does for btn_rate
    // below, so renaming either side means keeping both in step.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.ShareApp1 = Utils.findRequiredViewAsType(source, R.id.ShareApp1, "field 'ShareApp1'", LinearLayout.class);
    target.sharelayout2 = Utils.findRequiredViewAsType(source, R.id.sharelayout2, "field 'sharelayout2'", RelativeLayout.class);
    target.ShareApp = Utils.findRequiredViewAsType(source, R.id.ShareApp, "field 'ShareApp'", LinearLayout.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", ImageView.class);
    target.RateApp1 = Utils.findRequiredViewAsType(source, R.id.RateApp1, "field 'RateApp1'", LinearLayout.class);
    target.RateApp = Utils.findRequiredViewAsType(source, R.id.RateApp, "field 'RateApp'", LinearLayout.class);
    // The ad view is looked up as AdView, so this id must be that class in the layout.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local so the field can be cleared before the views are released.
    StartActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first sends any later call down the exception path above.
    this.target = null;

    // Nulling every bound field lets the views be released with their layout even while the
    // activity object is still referenced.
    target.imgAdsback = null;
    target.imgAds = null;
    target.lblads = null;
    target.lblads1 = null;
    target.txtappname = null;
    target.toolbar = null;
    target.start2 = null;
    target.startlayout1 = null;
    target.startlayout = null;
    target.banner1 = null;
    target.BannerApp1 = null;
    target.banner2 = null;
    target.BannerApp2 = null;
    target.more1 = null;
    target.moreapp1 = null;
    target.moreApp = null;
    target.btnShare = null;
    target.ShareApp1 = null;
    target.sharelayout2 = null;
    target.ShareApp = null;
    target.btnRate = null;
    target.RateApp1 = null;
    target.RateApp = null;
    target.adView = null;
  }
}
