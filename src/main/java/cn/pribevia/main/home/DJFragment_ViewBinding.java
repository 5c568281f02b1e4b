/*
 * Binds the topic list, header image, title, intro and refresh layout of the topic fragment
 * through ButterKnife, and sets those fields to null on unbind. A second call to unbind throws
 * IllegalStateException.
 */
package cn.pribevia.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DJFragment_ViewBinding implements Unbinder {
  private DJFragment target;

  public DJFragment_ViewBinding(DJFragment target, View source) {
    this.target = target;

    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    // The refresh view is looked up as the RefreshLayout interface, so the widget in the layout
    // must implement it or the lookup throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    DJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a second unbind be detected and rejected.
    this.target = null;

    target.rv_topic = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_intro = null;
    target.refresh = null;
  }
}
