/*
 * Sets the picture, content and source views of a NewsAdapter.ViewHolder2, the big-image row, from
 * its item view and releases them on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class NewsAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder2 target;

  public NewsAdapter$ViewHolder2_ViewBinding(NewsAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // The row layout must hold each id with a matching view type; if not, the lookup fails with
    // the quoted field label.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder2 target = this.target;
    // The target reference is dropped before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
