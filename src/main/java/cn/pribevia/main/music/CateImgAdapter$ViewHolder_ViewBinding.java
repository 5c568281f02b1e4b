/*
 * Connects a cover-image view holder to its row layout: the constructor fills the cover image and
 * the play-icon image from the row view by id, each required to exist with that type, and unbind
 * nulls both and rejects a second call.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class CateImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CateImgAdapter.ViewHolder target;

  public CateImgAdapter$ViewHolder_ViewBinding(CateImgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    CateImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_play = null;
  }
}
