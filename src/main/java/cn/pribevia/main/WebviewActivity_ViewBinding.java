/*
 * Connects the webView field of WebviewActivity to the layout view with id webView, after the base
 * class binding. On unbind it clears that field before the base bindings.
 */
package cn.pribevia.main;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class WebviewActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WebviewActivity target;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
