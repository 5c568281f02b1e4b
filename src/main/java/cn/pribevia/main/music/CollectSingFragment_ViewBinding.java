/*
 * Connects CollectSingFragment's count label, refresh layout and song list fields to views found
 * by id in its inflated layout, and sets them back to null on unbind.
 */
package cn.pribevia.main.music;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectSingFragment_ViewBinding implements Unbinder {
  private CollectSingFragment target;

  public CollectSingFragment_ViewBinding(CollectSingFragment target, View source) {
    this.target = target;

    // Each lookup fails when the view is missing or has a different type than requested.
    target.tv_all_play = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tv_all_play'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectSingFragment target = this.target;
    // Calling unbind a second time throws, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all_play = null;
    target.refresh = null;
    target.rv_music = null;
  }
}
