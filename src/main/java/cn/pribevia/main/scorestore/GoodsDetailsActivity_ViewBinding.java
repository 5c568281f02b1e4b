/*
 * Binds GoodsDetailsActivity's WebView, banner and four text views by id with ButterKnife's
 * required lookups, which throw if a view is missing or has another type, and nulls them again on
 * unbind. The superclass binds and releases the base title screen's views.
 */
package cn.pribevia.main.scorestore;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class GoodsDetailsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GoodsDetailsActivity target;

  /**
   * Needs the content view already set, since the lookup starts from the decor view.
   */
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // The cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.banner = null;
    target.tv_name = null;
    target.tv_score = null;
    target.tv_sales = null;
    target.tv_stock = null;

    super.unbind();
  }
}
