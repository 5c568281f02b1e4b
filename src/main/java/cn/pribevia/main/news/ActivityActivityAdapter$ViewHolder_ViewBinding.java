/*
 * Binds the five views of an ActivityActivityAdapter row into its ViewHolder fields when the
 * holder is constructed; unbind clears them again.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class ActivityActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityActivityAdapter.ViewHolder target;

  @UiThread
  public ActivityActivityAdapter$ViewHolder_ViewBinding(ActivityActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if a view with this id is absent or has a different class. The quoted field name is
    // used in that error message.
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityActivityAdapter.ViewHolder target = this.target;
    // unbind works once only. A second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left = null;
    target.iv_right = null;
    target.iv_img = null;
    target.tv_tag = null;
    target.tv_content = null;
  }
}
