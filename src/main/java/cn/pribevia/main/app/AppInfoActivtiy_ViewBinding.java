/*
 * Looks up each view an AppInfoActivtiy screen needs by its resource id and stores it in the
 * activity's matching field, then sets every one of those fields back to null on unbind. A binding
 * is created with either the activity's window decor view or a caller-supplied root view as the
 * search root. Creating it fills the fields, and unbind empties them. The binding holds the
 * activity only between those two calls, so unbind may run once.
 */
package cn.pribevia.main.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.weight.ProgressButton;

public class AppInfoActivtiy_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private AppInfoActivtiy target;

  /**
   * Searches the whole window by passing the decor view as the root, so it needs the activity's
   * content view to be set already.
   */
  public AppInfoActivtiy_ViewBinding(AppInfoActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing under source or the
   * view is not of the given class. A partly bound activity is therefore never left behind
   * silently.
   */
  public AppInfoActivtiy_ViewBinding(AppInfoActivtiy target, View source) {
    this.target = target;

    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_download_count = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tv_download_count'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.webView_update_info = Utils.findRequiredViewAsType(source, R.id.webView_update_info, "field 'webView_update_info'", WebView.class);
    target.webView_info = Utils.findRequiredViewAsType(source, R.id.webView_info, "field 'webView_info'", WebView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_score_count = Utils.findRequiredViewAsType(source, R.id.tv_score_count, "field 'tv_score_count'", TextView.class);
    target.tv_score1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tv_score1'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progressBar5, "field 'progressBar5'", ProgressBar.class);
    // ProgressButton is a project view class, so the layout must declare that exact type under
    // this id.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ProgressButton.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rating1 = Utils.findRequiredViewAsType(source, R.id.rating1, "field 'rating1'", RatingBar.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
  }

  /**
   * Lets the activity drop its view references, for example when it is destroyed, so the views are
   * no longer reachable through it.
   */
  @Override
  public void unbind() {
    AppInfoActivtiy target = this.target;
    // The binding is single use: a second unbind call throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding no longer holds the activity
    // even while the fields are being reset.
    this.target = null;

    target.rv_img = null;
    target.layout_top = null;
    target.iv_unread = null;
    target.tv_size = null;
    target.tv_download_count = null;
    target.tv_update_time = null;
    target.tv_version_name = null;
    target.webView_update_info = null;
    target.webView_info = null;
    target.tv_score = null;
    target.tv_score_count = null;
    target.tv_score1 = null;
    target.rating = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.button = null;
    target.iv_img = null;
    target.tv_name = null;
    target.rating1 = null;
    target.scroll_view = null;
  }
}
