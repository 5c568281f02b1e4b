/*
 * Binds BrowseActivity's layout_top and webView fields to views found by id, naming the field in
 * the error if a view is missing or of the wrong type. unbind clears both fields and the target,
 * and a second unbind throws IllegalStateException.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class BrowseActivity_ViewBinding implements Unbinder {
    private BrowseActivity target;

    public BrowseActivity_ViewBinding(BrowseActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
        this.target = target;

        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        BrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_top = null;
        target.webView = null;
    }
}
