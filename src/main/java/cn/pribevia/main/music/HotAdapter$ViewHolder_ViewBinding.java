/*
 * Looks up the four views of a hot-music row (cover and play images, name and singer text) in the
 * row view and stores them on the holder, failing if any is missing or of the wrong type; unbind
 * nulls them again.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class HotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotAdapter.ViewHolder target;

  public HotAdapter$ViewHolder_ViewBinding(HotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
  }

  @Override
  public void unbind() {
    HotAdapter.ViewHolder target = this.target;
    // Unbinding works once; after target is nulled, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_play = null;
    target.tv_name = null;
    target.tv_singer = null;
  }
}
