package com.calrevex.activity.usercenter.cs;

import android.widget.ImageView;

import com.easemob.chat.EMMessage;

/**
 * Hooks a message item calls to show avatars and send robot messages.
 */
public interface CSMessageItemCallback {

	public void setUserAvatar(EMMessage  msg, ImageView userAvatarView);
	
	public void sendRobotMessage(String question, String id);
	
	
}
