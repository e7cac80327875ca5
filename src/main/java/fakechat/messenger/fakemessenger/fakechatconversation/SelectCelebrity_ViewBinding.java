/*
 * Connects SelectCelebrity's annotated view fields to the views of its layout by id when
 * ButterKnife.bind runs in onCreate, and clears them again on unbind. The one-argument constructor
 * searches the activity window's decor view, so setContentView must already have run. Each lookup
 * fails with an exception naming the field if its id is missing or the view has another type.
 * unbind nulls every field and the target, and a second call throws IllegalStateException.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectCelebrity_ViewBinding implements Unbinder {
  private SelectCelebrity target;

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target, View source) {
    this.target = target;

    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
    target.btnadd = Utils.findRequiredViewAsType(source, R.id.btnadd, "field 'btnadd'", Button.class);
    target.btnsearch = Utils.findRequiredViewAsType(source, R.id.btnsearch, "field 'btnsearch'", ImageButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", ImageButton.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCelebrity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reccountry = null;
    target.btnadd = null;
    target.btnsearch = null;
    target.etSearch = null;
    target.btClear = null;
    target.searchBar = null;
  }
}
