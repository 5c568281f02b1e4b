/*
 * Fills a PlayerSheetAdapter.ViewHolder's two text fields from the row's root view, matching them
 * by id, and nulls both again on unbind.
 */
package cn.pribevia.main.music.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class PlayerSheetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerSheetAdapter.ViewHolder target;

  public PlayerSheetAdapter$ViewHolder_ViewBinding(PlayerSheetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Each lookup throws if its id is missing or the view is not a TextView.
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerSheetAdapter.ViewHolder target = this.target;
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_singer = null;
  }
}
