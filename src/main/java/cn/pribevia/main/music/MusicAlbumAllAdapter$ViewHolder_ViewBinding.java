/*
 * Looks up the cover, name and time views of a MusicAlbumAllAdapter row holder by id and assigns
 * them to its fields, then nulls them on unbind. Each lookup throws when the id is missing or the
 * view is of another type.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MusicAlbumAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicAlbumAllAdapter.ViewHolder target;

  public MusicAlbumAllAdapter$ViewHolder_ViewBinding(MusicAlbumAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicAlbumAllAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_time = null;
  }
}
