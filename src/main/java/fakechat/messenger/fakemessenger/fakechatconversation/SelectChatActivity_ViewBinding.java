/*
 * Connects SelectChatActivity's two image fields and its ad view to the layout's views by id when
 * ButterKnife.bind runs, searching the window's decor view in the one-argument form. Each required
 * lookup throws an exception naming the field if the id is absent or the view has another type.
 * unbind nulls the three fields and the target, and calling it twice throws IllegalStateException.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SelectChatActivity_ViewBinding implements Unbinder {
  private SelectChatActivity target;

  @UiThread
  public SelectChatActivity_ViewBinding(SelectChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChatActivity_ViewBinding(SelectChatActivity target, View source) {
    this.target = target;

    target.imgcustom = Utils.findRequiredViewAsType(source, R.id.imgcustom, "field 'imgcustom'", ImageView.class);
    target.imgceleb = Utils.findRequiredViewAsType(source, R.id.imgceleb, "field 'imgceleb'", ImageView.class);
    target.adViewtop = Utils.findRequiredViewAsType(source, R.id.adViewtop, "field 'adViewtop'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgcustom = null;
    target.imgceleb = null;
    target.adViewtop = null;
  }
}
