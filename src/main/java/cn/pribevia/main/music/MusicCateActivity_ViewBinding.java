/*
 * Finds the two RecyclerViews of MusicCateActivity in a view tree and assigns them to its rv_cate
 * and rv_img fields after the superclass has bound its own views; unbind nulls both and then lets
 * the superclass clear its part.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

public class MusicCateActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MusicCateActivity target;

  @UiThread
  public MusicCateActivity_ViewBinding(MusicCateActivity target) {
    // Searches from the window's decor view, so the whole window is the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicCateActivity_ViewBinding(MusicCateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_cate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rv_cate'", RecyclerView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicCateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cate = null;
    target.rv_img = null;

    super.unbind();
  }
}
