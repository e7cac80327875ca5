/*
 * Fills an actor row holder's four view fields (image, title, celebrity check box, row layout)
 * from the inflated row by id, and nulls them again on unbind. Each lookup throws if its id is
 * missing or the view has a different type, so the row layout must hold all four.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MovieAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.ViewHolder target;

  @UiThread
  public MovieAdapter$ViewHolder_ViewBinding(MovieAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ImgLink = Utils.findRequiredViewAsType(source, R.id.Img_link, "field 'ImgLink'", CircularImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.chkCeleb = Utils.findRequiredViewAsType(source, R.id.chk_celeb, "field 'chkCeleb'", CheckBox.class);
    target.layactor = Utils.findRequiredViewAsType(source, R.id.layactor, "field 'layactor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind throw, so each binding is undone only once.
    MovieAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImgLink = null;
    target.txtTitle = null;
    target.chkCeleb = null;
    target.layactor = null;
  }
}
