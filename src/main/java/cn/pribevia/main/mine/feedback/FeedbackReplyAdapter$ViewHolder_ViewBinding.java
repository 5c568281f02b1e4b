/*
 * Connects a feedback reply row holder to the six views of its row layout and lets them be
 * released again. The constructor looks up each view by id in the given row and stores it on the
 * holder, cast to its expected type, so a missing or mistyped view fails right there. unbind
 * clears the holder's view fields and then its own target, so it can run only once.
 */
package cn.pribevia.main.mine.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class FeedbackReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackReplyAdapter.ViewHolder target;

  @UiThread
  public FeedbackReplyAdapter$ViewHolder_ViewBinding(FeedbackReplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_reply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layout_reply'", LinearLayout.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_reply_time = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tv_reply_time'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackReplyAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_status = null;
    target.tv_time = null;
    target.layout_reply = null;
    target.tv_reply = null;
    target.tv_reply_time = null;
  }
}
