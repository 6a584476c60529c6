package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.actor.ActorListActivity;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.ImageItem;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.json.Label;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendImageService;
import com.calrevex.stateasync.model.EventImageUploadState;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.emoticon.EmojiconEditText;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener  {
	

	protected EmojiconEditText walaContent;
	protected ImageView walaBook;
	protected ImageView walaAddTitle;
	protected EditText walaTitle;
	protected List<Picture> photoList;
	public EmoticonsUtils emoticonUtils;
	protected boolean flagPoint;
	protected boolean flagTitle;
	protected boolean flagContent;
	protected Context mthis;
	public Movie movieModel;
	protected Drama dramaModel;
	protected Actor actorModel;
	protected String tag;
	private BroadcastReceiver brr;
	private ServiceConnection conn;
	protected boolean isUserInputAt;
	protected boolean isDestory;			//页面是否已销毁
	protected boolean isOnSendPage;
	private View editBoxTip;
	private ImageView walaBackground;
	public WalaSendImageService imageService;
	
	@Override
	public void onResume() {
	    super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap = null;
		}
		if (walaLogo != null && !walaLogo.isRecycled()) {
			walaLogo = null;
		}
		if(conn!=null){
			this.unbindService(conn);
		}
		EventBus.getDefault().unregister(this);
		if (brr != null) {
			// unregisterReceiver throws if the receiver was never registered, so the error is
			// swallowed.
			try {
				unregisterReceiver(brr);
			} catch (Exception e) {
			}
		}
		// Share callbacks read this flag to skip dialogs after destruction.
		isDestory = true;
		if(walaBackground!=null)
			walaBackground.setImageResource(0);
	}
	
	/**
	 * The tag decides what counts as content: "star", cinema and drama posts need body text, a
	 * movie post with only a title is refused, and any other post needs a point, a title or text.
	 */
	public boolean valid(){
		if("star".equalsIgnoreCase(tag))
			return flagContent;
		if("movie".equalsIgnoreCase(tag) && flagTitle && !flagContent)
			return false;
		if(isCinemaWala())
			return flagContent;
		if(isDramaWala())
			return flagContent;
		return flagPoint || flagTitle || flagContent;
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_cancel:
			onBackPressed();
			break;
		// Mentions are counted in the body only; more than 10 stops the send before the keyboard
		// is hidden or isOnSendPage is set.
		case R.id.btn_send:	// 最多只能@10个人
			if (valid()) {
				if (WalaContentTool.countAtMentions(walaContent.getText()
						.toString()) > 10) {
					DensityUtil.showMessage(mthis, "亲，下手有点狠，最多只能宠幸10个哦~");
					return;
				}
				emoticonUtils.hideKeyboard();
				isOnSendPage = true;
				sendWala();
			}else{
				showToast("拜托，请输入一点料");
			}
			break;
		case R.id.wala_title:
			emoticonUtils.showKeyboard();
			walaTitle.requestFocus();
			break;
		case R.id.send2_wala_editbox_tip:
			toggleTip(false);
			toggleTipView(false);
			break;
		case R.id.send2_wala_container:
			if (editBoxTip.getVisibility() == View.VISIBLE) {
				toggleTip(false);
				toggleTipView(false);
			}
			break;
		case R.id.send2_wala_add_title:
			// The title's tag holds its shown state as a Boolean; null counts as hidden.
			Boolean flag = (Boolean) walaTitle.getTag();
			if (flag != null && flag)
				walaTitleHide();
			else {
				walaTitleShow();
				doUmengCustomEvent("SENDWALA_ADDTITLE", movieModel != null ? movieModel.moviename : "");
			}
			break;
		case R.id.send2_wala_face:
			String tag = (String) arg0.getTag();
			if ("face".equals(tag)){
				emoticonUtils.showEmoticonsView();
				doUmengCustomEvent("SENDWALA_ADDEMOTICON", movieModel != null ? movieModel.moviename : "");
			}else if ("key".equals(tag))
				emoticonUtils.showKeyboard();
			break;
		case R.id.send2_wala_camera:
			startWalaPhotosActivity(0);
			doUmengCustomEvent("SENDWALA_CHOOSEPIC", movieModel != null ? movieModel.moviename : "");
			break;
		case R.id.send2_wala_book:
			startWalaPhotosActivity(1);
			doUmengCustomEvent("SENDWALA_CHOOSESTILL", movieModel != null ? movieModel.moviename : "");
			break;
		case R.id.send2_wala_plugin:
			// The actor list opens only when showTip(1) returns false.
			if (!showTip(1)) {
				doUmengCustomEvent("WriteWala_useAt", movieModel != null ? movieModel.moviename : "");
				goActorList();
			}
			break;
		case R.id.baseshare_sina://发新浪微博
			doUmengCustomEvent("SHAREVIAWEIBO", movieModel != null ? movieModel.moviename : "");
			sendShare(2);
			break;
		case R.id.baseshare_weixin:
			sendShareWeixin();
			break;
		case R.id.baseshare_friend:
			sendShareFriend();
			break;
		case R.id.baseshare_save:// 保存
			sendShare(3);
			break;
		}
	}
	
	public void sendShareWeixin(){
		doUmengCustomEvent("SHAREVIAWWECHET", movieModel != null ? movieModel.moviename : "");
		sendShare(0);
	}
	
	public void sendShareWeixinWithDialog(){
		doUmengCustomEvent("SHAREVIAWWECHET", movieModel != null ? movieModel.moviename : "");
		// Once the page is destroyed no dialog can be shown, so the share goes out directly.
		if(isDestory)
			sendShare(0);
		else
			showGoWechatDialog(0);
	}
	
	public void sendShareFriend(){
		doUmengCustomEvent("SHAREVIATIMELINE", movieModel != null ? movieModel.moviename : "");
		sendShare(1);
	}
	
	public void sendShareFriendWithDialog(){
		doUmengCustomEvent("SHAREVIATIMELINE", movieModel != null ? movieModel.moviename : "");
		if(isDestory)
			sendShare(1);
		else
			showGoWechatDialog(1);
	}
	
	public void sendShareSina(){
		doUmengCustomEvent("SHAREVIAWEIBO", movieModel != null ? movieModel.moviename : "");
		sendShare(4);
	}
	
	public void goActorList() {
		if(movieModel!=null){
			Intent intent = new Intent(mthis, ActorListActivity.class);
			// An existing head-logo list is passed formatted; without it only the movie id is
			// sent. The result returns under request code 3.
			if (StringUtils.isEmpty(movieModel.headLogoInfo))
				intent.putExtra("movie_id", movieModel.movieid);
			else 
				intent.putExtra("actor_list", StringUtils.formatHeadLogo(movieModel.headLogoInfo));
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_anim);
		}else if(dramaModel!=null){
			Intent intent = new Intent(mthis, ActorListActivity.class);
			intent.putExtra("drama_id", dramaModel.dramaid);
			intent.putExtra("actor_list", StringUtils.formatActors(dramaModel.actors));
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_anim);
		}
	}
	
	public void walaTitleShow() {
		setWalaTitleAnimation();
	}
	private void walaTitleHide() {
		walaAddTitle.setImageResource(R.drawable.icon_walatitle);
	}
	
	private void setWalaTitleAnimation(){
	}
	
	private void walaTitleShowWithoutAnim(){
		walaTitle.setTag(true);
	}

	public void startPreviewPhoto(int position) {
		if (photoList == null || position >= photoList.size())
			return;
		hideSoft();
	}
	
	private Bitmap getBitmap(int position){
		return ImageLoader2.getInstance(mthis).loadBitmap(UrlUtils.toFullUrl(photoList.get(position).getPictureUrl()));
	}
	
	private Bitmap bitmap;
	private Bitmap walaLogo;
	
	private void beforeWalaPhoto(){
		String waitToMove = walaContent.getEditableText().toString();
		for (int i = 0; i < photoList.size(); i++) {
			// 目的滤掉jpg格式之后的其他参数
			String imageUrl = photoList.get(i).getPictureUrl().split("\\?")[0];
			imageUrl = imageUrl.replace("file://", "");
			if (!waitToMove.contains(imageUrl)) {
				photoList.remove(i);
				i--;
			}
		}
	}
	
	public void startWalaPhotosActivity(int index) {
		// Deleted pictures are pruned before the SD card check, so this runs even when the picker
		// never opens.
		beforeWalaPhoto();
		if (DensityUtil.isSdCardMissing())
			return;
		walaContent.getEditableText().append("\n");
		CalrevexApp.walaPhotoFlag = false;
		Intent intent = new Intent(WalaSendBaseActivity.this, WalaPhotosActivity.class);
		// The cast requires photoList to be an ArrayList.
		intent.putExtra("selected_list", photoList == null ? null : (ArrayList<Picture>) photoList);
		intent.putExtra("tab_index", index);
		intent.putExtra("MOVIE_MODEL", movieModel);
		intent.putExtra("ACTOR_MODEL", actorModel);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_from_bottom, 0);
		hideSoft();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled actor pick (3) clears the @-input flag, and a cancelled tag pick (4) hides
		// the emoticon panel when no tag is left.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == 3)
				isUserInputAt = false;
			else if (requestCode == 4) {
				if (emoticonUtils.getTagSize() < 1)
					emoticonUtils.hideEmoticonsView();
			}
			return;
		}
		switch (requestCode) {// 从相册页面返回
		case 1:
			ArrayList<Picture> info = (ArrayList<Picture>) data.getSerializableExtra("intent_photoinfo");
			photoList.addAll(info);
			addPhotos();
			break;
		case 2:
			ArrayList<Picture> preList = (ArrayList<Picture>) data.getSerializableExtra("intent_preview");
			// A null preview result means every picture was removed; otherwise the returned list
			// replaces photoList.
			if (preList == null) {
				photoList.clear();
			} else {
				photoList = preList;
			}
			addPhotos();
			break;
		case 3:
			if(data.getSerializableExtra("intent_actor")instanceof Actor){
				Actor addActorModel = (Actor) data.getSerializableExtra("intent_actor");
				addEditActor(addActorModel);
			}else if(data.getSerializableExtra("intent_actor")instanceof Theatre){
				Theatre addTheatreModel = (Theatre) data.getSerializableExtra("intent_actor");
				addEditThreater(addTheatreModel);
			}
			break;
		case 4:
			Label label = (Label) data.getSerializableExtra("intent_walatag");
			if (label != null) {
				label.isSelect = true;
				emoticonUtils.addTag(label, true);
			}
			break;
		}
	}
	private void addPhotos(){
		// An empty list only resets the icon; nothing is uploaded.
		if (photoList == null || photoList.size() <= 0){
			walaBook.setImageResource(R.drawable.icon_walapic_xml);
			return;
		}
		removeDuplicateFromBehind();
		walaBook.setImageResource(R.drawable.icon_walapicon);
		ArrayList<Picture> list = new ArrayList<Picture>();
		for (int i = 0; i < photoList.size(); i++) {
			if(photoList.get(i) instanceof ImageItem){
				ImageItem item = (ImageItem) photoList.get(i);
				
				// Local images are decoded at about 1000x1000, saved under the same file name in
				// the app's download folder, and repointed there. Only images that decode go to
				// the upload list.
				String path = item.getPictureUrl().replace("file://", "");
				String name[] = path.split("/");
				String fileName = name[name.length-1];
				
				Bitmap b = ViewLocationUtil.decodeSampledBitmap(path, 1000, 1000);
				
				path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+fileName;

				Log.d("", "path 是："+path);
				ViewLocationUtil.saveBitmap(b, path);
				item.setPictureUrl("file://"+path);
				if(b != null){
					
					item.setHeight(b.getHeight());
					item.setWidth(b.getWidth());
					item.isInEdit = true;
					
					list.add(item);
				}
			}else{
				
				Picture p = photoList.get(i);
				int height = p.getHeight();
				int width = p.getWidth();
				
				// isInEdit makes each remote picture post its state once, even though addPhotos
				// runs after every pick or preview. fileName carries the size as "width:height",
				// e.g. "640:480".
				if(p.isInEdit == false){
					p.isInEdit = true;
					EventImageUploadState state = new EventImageUploadState(1003);
					state.fileName = width+":"+height;
					// The big picture URL is preferred when it is a valid URL.
					if(p.getBigPictureUrl()!=null && StringUtils2.isUrl(p.getBigPictureUrl())){
						state.path = p.getBigPictureUrl();
					}else{
						state.path = p.getPictureUrl();
					}
					
					EventBus.getDefault().post(state);
				}
			}
		}
		
		// A new service is made on each call, even when the list is empty.
		imageService = new WalaSendImageService();
		imageService.uploadPictures(list);
	}
	
	private void removeDuplicateFromBehind(){
		// The scan runs from the end and drops the later copy, so the first occurrence stays.
		// Removing index i leaves the smaller indices unchanged. A null URL at an earlier index
		// ends the whole pass.
		for (int i = photoList.size()-1; i > 0; i--) {
			Picture currentI = photoList.get(i);
			for (int j = i-1; j >= 0; j--) {
				Picture currentJ = photoList.get(j);
				if(currentJ.getPictureUrl()!=null){
					if(currentJ.getPictureUrl().equals(currentI.getPictureUrl())){
						photoList.remove(i);
						break;
					}
				}else{
					return;
				}
			}
		}
	}

}
