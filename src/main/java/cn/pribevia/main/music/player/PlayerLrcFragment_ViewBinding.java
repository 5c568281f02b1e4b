/*
 * Connects PlayerLrcFragment's lrcView field to the view with id lrcView inside a given root view,
 * and clears it again on unbind.
 */
package cn.pribevia.main.music.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import me.wcy.lrcview.LrcView;

public class PlayerLrcFragment_ViewBinding implements Unbinder {
  private PlayerLrcFragment target;

  public PlayerLrcFragment_ViewBinding(PlayerLrcFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks that id or the view is not an LrcView.
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
  }

  @Override
  public void unbind() {
    PlayerLrcFragment target = this.target;
    // A second unbind throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrcView = null;
  }
}
