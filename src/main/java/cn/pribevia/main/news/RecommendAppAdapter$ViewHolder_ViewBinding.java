/*
 * Assigns the recommended-app row's iv_right, image, name and intro views to the holder fields by
 * resource id, and clears them on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class RecommendAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAppAdapter.ViewHolder target;

  @UiThread
  public RecommendAppAdapter$ViewHolder_ViewBinding(RecommendAppAdapter.ViewHolder target,
      View source) {
    // Held so unbind can clear the same holder. It is null afterwards, which makes a second unbind
    // throw.
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendAppAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_right = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_intro = null;
  }
}
