/*
 * Binds the hot-music screen's list and refresh layout to the activity after the base title
 * bindings, failing if either view is missing or of the wrong type. Unbind clears both fields and
 * then runs the base unbind.
 */
package cn.pribevia.main.music;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HotMusicActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private HotMusicActivity target;

  @UiThread
  public HotMusicActivity_ViewBinding(HotMusicActivity target) {
    // Without an explicit root, the window's decor view is used as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotMusicActivity_ViewBinding(HotMusicActivity target, View source) {
    // The base class binds the title views first.
    super(target, source);

    this.target = target;

    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_music = null;
    target.refresh = null;

    // Base bindings are cleared after this class's own fields.
    super.unbind();
  }
}
