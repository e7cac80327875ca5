/*
 * Binds FakeChatNew's ccLayout and toolbar3 fields to the views with those ids, found under the
 * window's decor view or under a given root, and clears both fields on unbind. If a view is
 * missing or has another type, binding fails with the field named in the message.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FakeChatNew_ViewBinding implements Unbinder {
  private FakeChatNew target;

  @UiThread
  public FakeChatNew_ViewBinding(FakeChatNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeChatNew_ViewBinding(FakeChatNew target, View source) {
    this.target = target;

    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.ccLayout, "field 'ccLayout'", ConstraintLayout.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeChatNew target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccLayout = null;
    target.toolbar3 = null;
  }
}
