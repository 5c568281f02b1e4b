/*
 * Binds one complaint row's check icon and text view to its holder's fields. unbind sets them back
 * to null, and calling unbind a second time throws IllegalStateException because the target is
 * already gone.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class ComplaintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComplaintAdapter.ViewHolder target;

  @UiThread
  public ComplaintAdapter$ViewHolder_ViewBinding(ComplaintAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choose = null;
    target.tv_cause = null;
  }
}
