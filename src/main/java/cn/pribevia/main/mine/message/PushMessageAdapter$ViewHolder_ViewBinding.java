/*
 * Connects a push message row holder to its image, title and content views by id, each cast to its
 * expected type, and clears those fields on unbind. A view missing from the row fails at
 * construction, and a second unbind throws because the target is already cleared.
 */
package cn.pribevia.main.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class PushMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PushMessageAdapter.ViewHolder target;

  @UiThread
  public PushMessageAdapter$ViewHolder_ViewBinding(PushMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    PushMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
