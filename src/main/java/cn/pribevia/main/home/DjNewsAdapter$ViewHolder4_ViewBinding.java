/*
 * Assigns the iv_img1 and iv_img2 image views and the tv_content and tv_source text views of a row
 * to a ViewHolder4, and nulls all four on unbind. Target is cleared before the fields, so a second
 * unbind throws IllegalStateException.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class DjNewsAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private DjNewsAdapter.ViewHolder4 target;

  public DjNewsAdapter$ViewHolder4_ViewBinding(DjNewsAdapter.ViewHolder4 target, View source) {
    this.target = target;

    // The row layout must contain all four ids, including both image views, or this lookup throws.
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    DjNewsAdapter.ViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img1 = null;
    target.iv_img2 = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
