/*
 * Binds MainActivity's @BindView fields. The constructor finds each view by id under a root view
 * and assigns it, and it throws if an id is missing or a view has the wrong type. unbind sets
 * every field back to null and throws on a second call. The activity reference doubles as the
 * marker of whether the bindings are still live.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null.
   */
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.activity = target;

    // Each lookup throws IllegalStateException, naming the given field, when the id is absent or
    // the view cannot be cast to the requested class.
    target.lngBtn = Utils.findRequiredViewAsType(source, R.id.lngBtn, "field 'lngBtn'", ImageView.class);
    target.lngText = Utils.findRequiredViewAsType(source, R.id.lngText, "field 'lngText'", TextView.class);
    target.lngText3 = Utils.findRequiredViewAsType(source, R.id.lngText3, "field 'lngText3'", TextView.class);
    target.idCreateChat = Utils.findRequiredViewAsType(source, R.id.idCreateChat, "field 'idCreateChat'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", ImageView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", ImageView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
    target.RecyclerViewID = Utils.findRequiredViewAsType(source, R.id.RecyclerViewID, "field 'RecyclerViewID'", RecyclerView.class);
    // The field is a plain View, so no cast is needed.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.idMsgs = Utils.findRequiredViewAsType(source, R.id.idMsgs, "field 'idMsgs'", ImageView.class);
    target.idMsgsBg = Utils.findRequiredViewAsType(source, R.id.idMsgsBg, "field 'idMsgsBg'", ImageView.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", TextView.class);
    target.idGmsgsBg = Utils.findRequiredViewAsType(source, R.id.idGmsgsBg, "field 'idGmsgsBg'", ImageView.class);
    target.idDiscover = Utils.findRequiredViewAsType(source, R.id.idDiscover, "field 'idDiscover'", ImageView.class);
    target.adViewdown = Utils.findRequiredViewAsType(source, R.id.adViewdown, "field 'adViewdown'", AdView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.addceleb = Utils.findRequiredViewAsType(source, R.id.addceleb, "field 'addceleb'", ImageView.class);
    target.idGmsgs = Utils.findRequiredViewAsType(source, R.id.idGmsgs, "field 'idGmsgs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.activity;
    // A second call fails here, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.lngBtn = null;
    target.lngText = null;
    target.lngText3 = null;
    target.idCreateChat = null;
    target.button1 = null;
    target.button2 = null;
    target.buyBtn = null;
    target.toolbar = null;
    target.reccountry = null;
    target.RecyclerViewID = null;
    target.divider2 = null;
    target.idMsgs = null;
    target.idMsgsBg = null;
    target.imageView14 = null;
    target.idGmsgsBg = null;
    target.idDiscover = null;
    target.adViewdown = null;
    target.linearLayout4 = null;
    target.addceleb = null;
    target.idGmsgs = null;
  }
}
