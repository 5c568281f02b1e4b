/*
 * Connects RadioStationActivity's annotated view fields to the views in its layout and clears them
 * again on unbind.
 */
package cn.pribevia.main.music.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class RadioStationActivity_ViewBinding implements Unbinder {
  private RadioStationActivity target;

  /**
   * Looks views up under the window's decor view, so the content view must already be set, as
   * onCreate does before binding.
   */
  public RadioStationActivity_ViewBinding(RadioStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message.
   */
  public RadioStationActivity_ViewBinding(RadioStationActivity target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.rv_cate1 = Utils.findRequiredViewAsType(source, R.id.rv_cate1, "field 'rv_cate1'", RecyclerView.class);
    target.rv_cate2 = Utils.findRequiredViewAsType(source, R.id.rv_cate2, "field 'rv_cate2'", RecyclerView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_total_progress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'tv_total_progress'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  /**
   * Works only once: a second call throws because target was already cleared, and nulling the
   * fields drops the activity's references to its views.
   */
  @Override
  public void unbind() {
    RadioStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.rv_cate1 = null;
    target.rv_cate2 = null;
    target.sb_progress = null;
    target.iv_play = null;
    target.tv_total_progress = null;
    target.tv_progress = null;
    target.tv_name = null;
  }
}
