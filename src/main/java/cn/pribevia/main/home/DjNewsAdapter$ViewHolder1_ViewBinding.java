/*
 * Assigns the tv_content and tv_source text views of a row to a ViewHolder1, and nulls them on
 * unbind. Clearing target first makes a second unbind throw IllegalStateException.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class DjNewsAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private DjNewsAdapter.ViewHolder1 target;

  public DjNewsAdapter$ViewHolder1_ViewBinding(DjNewsAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing, so the row layout must contain both
    // views.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  public void unbind() {
    DjNewsAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_source = null;
  }
}
