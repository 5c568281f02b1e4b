/*
 * Binds the about screen's WebView into AboutActivity.webView on top of the base title bindings
 * and clears it on unbind. The one-argument constructor searches the window's decor view, and a
 * missing view makes the lookup throw. A second unbind call throws.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
