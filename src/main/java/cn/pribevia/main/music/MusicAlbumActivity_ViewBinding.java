/*
 * Connects MusicAlbumActivity's grid and refresh-layout fields to views found by id, and nulls
 * them on unbind. The one-argument constructor searches from the window's decor view. The
 * superclass binding's constructor runs first, and its unbind runs last.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MusicAlbumActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MusicAlbumActivity target;

  public MusicAlbumActivity_ViewBinding(MusicAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicAlbumActivity_ViewBinding(MusicAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view has this id or the view is of another type.
    target.rv_song_menu = Utils.findRequiredViewAsType(source, R.id.rv_song_menu, "field 'rv_song_menu'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    MusicAlbumActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_song_menu = null;
    target.refresh = null;

    super.unbind();
  }
}
