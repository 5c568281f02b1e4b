/*
 * Assigns the recommended-news row's image, content and source views to the ViewHolder3 fields by
 * resource id, and clears them again on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class NewsRecommendAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private NewsRecommendAdapter.ViewHolder3 target;

  @UiThread
  public NewsRecommendAdapter$ViewHolder3_ViewBinding(NewsRecommendAdapter.ViewHolder3 target,
      View source) {
    // Kept for unbind. Nulling it there marks the binding as cleared.
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or has a view of another type.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsRecommendAdapter.ViewHolder3 target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_content = null;
    target.tv_source = null;
  }
}
