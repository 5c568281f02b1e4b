/*
 * Assigns the three image views iv_img1 to iv_img3 and the tv_content and tv_source text views of
 * a row to a ViewHolder5, and nulls all five on unbind. Target is cleared before the fields, so a
 * second unbind throws IllegalStateException.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class DjNewsAdapter$ViewHolder5_ViewBinding implements Unbinder {
  private DjNewsAdapter.ViewHolder5 target;

  public DjNewsAdapter$ViewHolder5_ViewBinding(DjNewsAdapter.ViewHolder5 target, View source) {
    this.target = target;

    // The row layout must contain all five ids, including all three image views, or this lookup
    // throws.
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    DjNewsAdapter.ViewHolder5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
