/*
 * Assigns the iv_img image view and the tv_content and tv_source text views of a row to a
 * ViewHolder3, and nulls all three on unbind. Target is cleared before the fields, so a second
 * unbind throws IllegalStateException.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class DjNewsAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private DjNewsAdapter.ViewHolder3 target;

  public DjNewsAdapter$ViewHolder3_ViewBinding(DjNewsAdapter.ViewHolder3 target, View source) {
    this.target = target;

    // Each of the three ids must exist in the inflated row layout, or this lookup throws.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    DjNewsAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
