/*
 * Sets the three picture slots and the text views of a NewsAdapter.ViewHolder5, the multi-image
 * row with three pictures, and clears them on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class NewsAdapter$ViewHolder5_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder5 target;

  public NewsAdapter$ViewHolder5_ViewBinding(NewsAdapter.ViewHolder5 target, View source) {
    this.target = target;

    // All three image ids must exist in the layout as ImageViews, along with the two TextViews;
    // any missing or mismatched view makes the lookup fail naming its field.
    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder5 target = this.target;
    // target is cleared before the view fields, so a second unbind throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
