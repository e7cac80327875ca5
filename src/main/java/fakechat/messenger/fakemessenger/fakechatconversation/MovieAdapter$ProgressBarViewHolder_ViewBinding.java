/*
 * Connects a load-more row holder to its views: the constructor looks up the progress bar and the
 * button in the row by id and stores them in the holder's fields, and unbind nulls both again.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, so the
 * row layout must contain both.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MovieAdapter$ProgressBarViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.ProgressBarViewHolder target;

  @UiThread
  public MovieAdapter$ProgressBarViewHolder_ViewBinding(MovieAdapter.ProgressBarViewHolder target,
      View source) {
    this.target = target;

    target.loadMoreProBar = Utils.findRequiredViewAsType(source, R.id.load_more_proBar, "field 'loadMoreProBar'", ProgressBar.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieAdapter.ProgressBarViewHolder target = this.target;
    // Clearing target on the first call makes any later unbind throw, so each binding is undone
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreProBar = null;
    target.btnLoadMore = null;
  }
}
