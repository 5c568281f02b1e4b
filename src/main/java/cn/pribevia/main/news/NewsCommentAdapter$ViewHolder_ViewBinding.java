/*
 * Looks up each view of a comment row by resource id in the inflated row and stores it in the
 * matching NewsCommentAdapter.ViewHolder field, and unbind later sets those fields back to null.
 * The holder's fields are usable only after the constructor has run. unbind may be called once.
 */
package cn.pribevia.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class NewsCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsCommentAdapter.ViewHolder target;

  @UiThread
  public NewsCommentAdapter$ViewHolder_ViewBinding(NewsCommentAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can clear the same holder later. unbind sets it to null, and that null marks
    // the binding as already cleared.
    this.target = target;

    // Each ButterKnife lookup throws, naming the field, if the row lacks the id or the view there
    // has another type, so a layout mismatch shows up when the row is bound rather than later as a
    // null field.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.layout_like = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layout_like'", LinearLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsCommentAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.layout_like = null;
    target.iv_like = null;
    target.tv_comment_count = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.tv_comment = null;
  }
}
