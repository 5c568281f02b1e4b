/*
 * Fills the five view fields of an ActivityNewsAdapter row holder from the row's view, and clears
 * them again on unbind.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class ActivityNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityNewsAdapter.ViewHolder target;

  @UiThread
  public ActivityNewsAdapter$ViewHolder_ViewBinding(ActivityNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field name in its
    // message.
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsAdapter.ViewHolder target = this.target;
    // Clearing target first turns any second unbind into this exception instead of a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references any of its row views.
    target.iv_left = null;
    target.iv_right = null;
    target.iv_img = null;
    target.tv_tag = null;
    target.tv_content = null;
  }
}
