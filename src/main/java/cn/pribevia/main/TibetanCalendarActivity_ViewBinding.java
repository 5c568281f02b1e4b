/*
 * Binds the calendar screen's title, grid and five detail text views to views found by id, and
 * clears them on unbind. With one argument, the search root is the window's decor view, so the
 * activity's content view must already be set. Each lookup casts to the field's type and fails
 * when an id is absent or the type differs.
 */
package cn.pribevia.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class TibetanCalendarActivity_ViewBinding implements Unbinder {
  private TibetanCalendarActivity target;

  public TibetanCalendarActivity_ViewBinding(TibetanCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TibetanCalendarActivity_ViewBinding(TibetanCalendarActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_calendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rv_calendar'", RecyclerView.class);
    target.tv_bo_date = Utils.findRequiredViewAsType(source, R.id.tv_bo_date, "field 'tv_bo_date'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_date_old = Utils.findRequiredViewAsType(source, R.id.tv_date_old, "field 'tv_date_old'", TextView.class);
    target.tv_jieri = Utils.findRequiredViewAsType(source, R.id.tv_jieri, "field 'tv_jieri'", TextView.class);
    target.tv_jieri_source = Utils.findRequiredViewAsType(source, R.id.tv_jieri_source, "field 'tv_jieri_source'", TextView.class);
  }

  @Override
  public void unbind() {
    TibetanCalendarActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbinding.
    target.tv_title = null;
    target.rv_calendar = null;
    target.tv_bo_date = null;
    target.tv_date = null;
    target.tv_date_old = null;
    target.tv_jieri = null;
    target.tv_jieri_source = null;
  }
}
