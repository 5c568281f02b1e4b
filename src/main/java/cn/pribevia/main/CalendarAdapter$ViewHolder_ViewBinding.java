/*
 * Binds a calendar cell holder's five view fields to views found by id under the given root view,
 * and clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type, failing when an id is absent or the view has another type.
 */
package cn.pribevia.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.ViewHolder target;

  public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_day1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tv_day1'", TextView.class);
    target.tv_day2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tv_day2'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_content = null;
    target.iv_tag = null;
    target.tv_day = null;
    target.tv_day1 = null;
    target.tv_day2 = null;
  }
}
