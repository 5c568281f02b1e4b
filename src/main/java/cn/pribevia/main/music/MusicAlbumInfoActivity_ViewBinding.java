/*
 * Wires MusicAlbumInfoActivity's cover, track list and four text fields to views found by id, and
 * nulls them again on unbind. The one-argument constructor searches from the window's decor view,
 * so the content view must already be set. BaseTitleActivity_ViewBinding's constructor runs first,
 * and its unbind runs last.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class MusicAlbumInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MusicAlbumInfoActivity target;

  public MusicAlbumInfoActivity_ViewBinding(MusicAlbumInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicAlbumInfoActivity_ViewBinding(MusicAlbumInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_all_play = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tv_all_play'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicAlbumInfoActivity target = this.target;
    // Only one unbind is allowed; nulling target first makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.rv_music = null;
    target.tv_name = null;
    target.tv_singer = null;
    target.tv_time = null;
    target.tv_all_play = null;

    // This class's fields are cleared before the superclass releases its own.
    super.unbind();
  }
}
