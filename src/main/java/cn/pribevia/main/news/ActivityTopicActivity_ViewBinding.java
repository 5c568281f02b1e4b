/*
 * Butter Knife view binding for ActivityTopicActivity: it finds each annotated view by id under a
 * root view and stores it in the activity's field, and clears those fields on unbind. The
 * one-argument constructor uses the window's decor view as the root. The parent binding handles
 * the base title views first.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity_ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ActivityTopicActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ActivityTopicActivity target;

  @UiThread
  public ActivityTopicActivity_ViewBinding(ActivityTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTopicActivity_ViewBinding(ActivityTopicActivity target, View source) {
    // The parent binds its own views before the fields of this activity are assigned.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must keep these ids and types.
    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityTopicActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_topic = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_intro = null;
    target.refresh = null;

    // This activity's fields are cleared before the parent releases its own bindings.
    super.unbind();
  }
}
