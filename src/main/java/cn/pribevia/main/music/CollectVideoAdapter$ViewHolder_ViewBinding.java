/*
 * Looks up the four views of a collected-video row (name and singer text, cover and collect
 * images) in the row view and stores them on the holder, failing if any one is missing or of the
 * wrong type; unbind clears them again.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class CollectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectVideoAdapter.ViewHolder target;

  public CollectVideoAdapter$ViewHolder_ViewBinding(CollectVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectVideoAdapter.ViewHolder target = this.target;
    // Unbind works once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_singer = null;
    target.iv_img = null;
    target.iv_collect = null;
  }
}
