/*
 * Binds PlayerFragment's rotating container and cover image from the given root view by id, and
 * throws if either view is missing or of another type. unbind nulls both fields, and a second
 * unbind throws IllegalStateException.
 */
package cn.pribevia.main.music.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.layout_anim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layout_anim'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_anim = null;
    target.iv_img = null;
  }
}
