/*
 * Links each bound field of MineFragment to its view in an inflated layout, and clears those links
 * again on unbind. The constructor looks up all 17 views by id with a type check and assigns them
 * to the fragment's fields. unbind sets each of the same fields to null and may be called only
 * once per instance.
 */
package cn.pribevia.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribevia.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup is required and typed: a missing id or a view of another class makes construction
   * fail instead of leaving a null field.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.layout_user_info = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layout_user_info'", LinearLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_vip_score = Utils.findRequiredViewAsType(source, R.id.tv_vip_score, "field 'tv_vip_score'", TextView.class);
    target.tv_activity_coupon = Utils.findRequiredViewAsType(source, R.id.tv_activity_coupon, "field 'tv_activity_coupon'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_message_center = Utils.findRequiredViewAsType(source, R.id.tv_message_center, "field 'tv_message_center'", TextView.class);
    target.tv_push = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tv_push'", TextView.class);
    target.tv_setup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tv_setup'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_exchange_record = Utils.findRequiredViewAsType(source, R.id.tv_exchange_record, "field 'tv_exchange_record'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // The target is cleared first, so a second unbind finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list nulls the same 17 fields that the constructor assigns, so the fragment keeps no
    // view references after unbinding.
    target.tv_login = null;
    target.layout_user_info = null;
    target.tv_score = null;
    target.tv_vip_score = null;
    target.tv_activity_coupon = null;
    target.tv_collect = null;
    target.tv_message_center = null;
    target.tv_push = null;
    target.tv_setup = null;
    target.tv_feedback = null;
    target.tv_service = null;
    target.tv_invite = null;
    target.tv_about = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_exchange_record = null;
    target.tv_address = null;
  }
}
