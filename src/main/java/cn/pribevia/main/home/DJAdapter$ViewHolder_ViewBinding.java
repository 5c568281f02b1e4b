/*
 * Binds the title, the more link and the nested news list of a topic row to its holder through
 * ButterKnife, and clears them on unbind. A second unbind throws IllegalStateException because the
 * target is already null.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class DJAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DJAdapter.ViewHolder target;

  public DJAdapter$ViewHolder_ViewBinding(DJAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // This view must be a RecyclerView in the row layout. The holder sets its layout manager right
    // after this binding runs.
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DJAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
    target.tv_more = null;
    target.rv_news = null;
  }
}
