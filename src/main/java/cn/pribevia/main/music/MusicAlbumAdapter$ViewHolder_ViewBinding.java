/*
 * Fills the name, cover and two marker fields of a MusicAlbumAdapter row holder from its item
 * view, and nulls them on unbind. The holder triggers this through ButterKnife.bind in its
 * constructor. Each lookup requires the view to exist with the stated type, or the constructor
 * throws.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MusicAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicAlbumAdapter.ViewHolder target;

  public MusicAlbumAdapter$ViewHolder_ViewBinding(MusicAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicAlbumAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_img = null;
    target.iv_left = null;
    target.iv_right = null;
  }
}
