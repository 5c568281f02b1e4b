/*
 * Fills the four view fields of a CollectSingAdapter row holder from its item view by id, and on
 * unbind sets every one of them back to null.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class CollectSingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectSingAdapter.ViewHolder target;

  public CollectSingAdapter$ViewHolder_ViewBinding(CollectSingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or its view has a different type
    // than requested.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectSingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_singer = null;
    target.iv_more = null;
    target.iv_img = null;
  }
}
