/*
 * Connects the name, singer and position views of a SheetMusicAdapter row to its ViewHolder
 * fields. unbind() nulls them and refuses a second call with an IllegalStateException.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class SheetMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SheetMusicAdapter.ViewHolder target;

  public SheetMusicAdapter$ViewHolder_ViewBinding(SheetMusicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist in source under the given id as a TextView, otherwise binding fails and
    // names that field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singer = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'tv_singer'", TextView.class);
    target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
  }

  @Override
  public void unbind() {
    SheetMusicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_singer = null;
    target.tv_pos = null;
  }
}
