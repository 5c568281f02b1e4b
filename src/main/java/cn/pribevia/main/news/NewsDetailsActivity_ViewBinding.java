/*
 * Binds the news detail screen's views into fields of NewsDetailsActivity, on top of the bindings
 * that BaseTitleActivity_ViewBinding makes. These views cover the title, tag and source texts, the
 * web view, three share texts, the comment list and input, the refresh layout and the like icon.
 * The one-argument constructor searches the window's decor view, so the activity's content view
 * must already be set. unbind clears this class's fields first, then calls the parent's unbind,
 * and throws if called a second time.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NewsDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Typed as NewsDetailsActivity so unbind can reach the subclass fields. It is nulled by unbind.
   */
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    // Uses the decor view as the root so every view in the window can be searched, including those
    // the parent binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    // The parent binds its own views from the same source before this class binds the detail
    // views.
    super(target, source);

    this.target = target;

    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_friends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tv_friends'", TextView.class);
    target.tv_weibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // Looked up as RefreshLayout, an interface from the SmartRefreshLayout library, so the view
    // under this id must implement it.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.tv_news_title = null;
    target.tv_tag = null;
    target.tv_source = null;
    target.webView = null;
    target.tv_wechat = null;
    target.tv_friends = null;
    target.tv_weibo = null;
    target.rv_comment = null;
    target.et_comment = null;
    target.refresh = null;
    target.iv_like = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
