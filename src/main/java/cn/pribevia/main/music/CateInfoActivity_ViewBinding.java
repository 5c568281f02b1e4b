/*
 * Connects CateInfoActivity to its views. Each constructor fills the header layout, cover image,
 * play-all label, song list and refresh layout fields from a source view, looking each up by id
 * and requiring it to exist with the field's type. unbind nulls all five fields.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CateInfoActivity_ViewBinding implements Unbinder {
  private CateInfoActivity target;

  /**
   * Uses the window's decor view as the source, so the ids are looked up across the activity's
   * whole content.
   */
  public CateInfoActivity_ViewBinding(CateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CateInfoActivity_ViewBinding(CateInfoActivity target, View source) {
    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_all_play = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tv_all_play'", TextView.class);
    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    CateInfoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_top = null;
    target.iv_img = null;
    target.tv_all_play = null;
    target.rv_music = null;
    target.refresh = null;
  }
}
