/*
 * ButterKnife binding that fills CustomChatActivity's annotated view fields from a view tree, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails binding with the quoted field name in the message. The activity layout must therefore
 * contain every listed id, including idCreateChat. CustomChatActivity calls ButterKnife.bind after
 * setContentView, so the views already exist when these lookups run.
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

public class CustomChatActivity_ViewBinding implements Unbinder {
  private CustomChatActivity target;

  /**
   * Uses the activity window's decor view as the root to search, so ids anywhere in the content
   * layout can be found.
   */
  @UiThread
  public CustomChatActivity_ViewBinding(CustomChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomChatActivity_ViewBinding(CustomChatActivity target, View source) {
    this.target = target;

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
    // divider2 is a plain View field, so no type cast or check is needed for it.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.idMsgs = Utils.findRequiredViewAsType(source, R.id.idMsgs, "field 'idMsgs'", ImageView.class);
    target.idMsgsBg = Utils.findRequiredViewAsType(source, R.id.idMsgsBg, "field 'idMsgsBg'", ImageView.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", TextView.class);
    target.idGmsgs = Utils.findRequiredViewAsType(source, R.id.idGmsgs, "field 'idGmsgs'", ImageView.class);
    target.idGmsgsBg = Utils.findRequiredViewAsType(source, R.id.idGmsgsBg, "field 'idGmsgsBg'", ImageView.class);
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", TextView.class);
    target.idDiscover = Utils.findRequiredViewAsType(source, R.id.idDiscover, "field 'idDiscover'", ImageView.class);
    target.adViewdown = Utils.findRequiredViewAsType(source, R.id.adViewdown, "field 'adViewdown'", AdView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomChatActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.idGmsgs = null;
    target.idGmsgsBg = null;
    target.imageView15 = null;
    target.idDiscover = null;
    target.adViewdown = null;
    target.linearLayout4 = null;
  }
}
