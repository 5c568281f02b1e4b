/*
 * Connects a RecommendFragment to its inflated layout: the constructor looks up each of the seven
 * views by id and assigns it to the matching field, failing with a message naming the field if a
 * view is absent or of the wrong type, and unbind later nulls those same fields so the fragment no
 * longer holds them.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null once unbinding has run.
   */
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
    target.rv_news_head = Utils.findRequiredViewAsType(source, R.id.rv_news_head, "field 'rv_news_head'", RecyclerView.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
    target.rv_recommend_app = Utils.findRequiredViewAsType(source, R.id.rv_recommend_app, "field 'rv_recommend_app'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.tv_recommend_app_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_app_title, "field 'tv_recommend_app_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first call has already
    // cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_banner_title = null;
    target.rv_news_head = null;
    target.rv_news = null;
    target.rv_recommend_app = null;
    target.refresh = null;
    target.tv_recommend_app_title = null;
  }
}
