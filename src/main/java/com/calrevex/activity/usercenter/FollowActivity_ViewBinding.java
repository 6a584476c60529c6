package com.calrevex.activity.usercenter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

public class FollowActivity_ViewBinding<T extends FollowActivity> implements Unbinder {
  protected T target;

  public FollowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw if the layout lacks these ids.
    target.mAttentionAddFriends = finder.findRequiredViewAsType(source, R.id.attention_txt_add_friends, "field 'mAttentionAddFriends'", TextView.class);
    target.mBtnBack = finder.findRequiredView(source, R.id.btn_new_friend_back, "field 'mBtnBack'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAttentionAddFriends = null;
    target.mBtnBack = null;

    // Dropping the target makes a later unbind fail fast.
    this.target = null;
  }
}
