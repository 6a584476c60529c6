package com.calrevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.calrevex.util.StringUtils;
import com.calrevex.wala.ShareViaWeiboActivity;
import com.calrevex.model.Feed;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ShareModule;

/**
 * The base getters return "" or null (getShareSource returns -1), so a subclass overrides only the
 * ones its share targets read.
 */
public class ShareBaseActivity extends BaseActivity implements ShareModule.OnShareClickListener {
    /**
     * 一键分享功能模块
     * 子类覆盖 getUrl()、getBitmap()、getWXShareContent()、getWXName() 等方法提供分享数据
     * 
     * **/
    
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private ShareModule shareModule;
    private IWXAPI wxApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }   
    
    /** 普通的请求唯一性标识 */
    private String buildTransaction(final String type) {
        // The id is the type followed by the current millis, e.g. "webpage1400000000000". A null
        // type gives the millis alone, and two requests in the same millisecond share one id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /** 弹出全部平台 的分享模块*/
    public void showShareModule(){
        // All five targets are shown. The four-flag overload below leaves showFeed false.
        this.showShareModule(true, true, true, true, true);
    }
    
    /** 弹出分享模块*/
    public void showShareModule(boolean showSina, boolean showWx, boolean showWxAPP, boolean showSms){
        this.showShareModule(showSina, showWx, showWxAPP,false, showSms);
    }
    
    /** 弹出分享模块*/
    public void showShareModule(boolean showSina, boolean showWx, boolean showWxAPP,boolean showFeed, boolean showSms){  
        // The API object is created and registered once per activity. showWXShareModule does the
        // same, so either path can run first.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, APP_ID,false);
            wxApi.registerApp(APP_ID);
        }
        
        // The module is built once. Flags passed on later calls are ignored, and the module from
        // the first call is prepared and shown again.
        if(shareModule == null){  
            shareModule = new ShareModule(showSina, showWx, showWxAPP,showFeed, showSms);
        }
        shareModule.prepare(this);
        shareModule.show(this, this);
    }
    
    /**直接转发到朋友*/
    public void showWXShareModule(){
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(this, APP_ID,false);
            wxApi.registerApp(APP_ID);
        }
        
        // Installation is checked on the main thread before the background send starts.
        if(wxApi.isWXAppInstalled()){
            new WXShareTask().execute();
        }else{
            this.showToast("您未安装最新版微信，是否现在就下载安装呢？");
        }
    }
    
    /** 返回要分享的url*/
    public String getUrl(){
        return "";
    }
    
    /** 要分享的来源*/
    public String getSource(){
    	return "";
    }
    
    /** 分享的唯一标识*/
    public String getId(){
    	return "";
    }
    
    /** 返回要分享的封面图*/
    public byte[] getData(){
        return null;
    }
    
    /** 返回微信要分享的封面图*/
    public Bitmap getBitmap(){
        return null;
    }
    
    /** 获取点评,热爱或喜欢*/
    public String getExtra(){
        return "";
    }
    
    /**分享到新浪微博时候的封面图*/
    public String getShareImg(){
        return "";
    }
    
    /**分享到新浪微博时候的内容*/
    public String getShareContent(){
        return "";
    }
    
    /**分享到新浪微博时候的影院片名*/
    public String getName(){
        return "";
    }
    
    /**分享到新浪微博时候的评分*/
    public String getScore(){
        return "";
    }
    
    /**分享到短信的文本*/
    public String getShareSms(){
        return "";
    }
    
    /**分享到微信标题*/
    public String getWXName(){
        return "";
    }
    
    /**描述字段*/
    public String getWXShareContent(){
        return "";
    }
    
    /**分享到朋友圈时的描述字段*/ 
    public String getWXTimelineShareContent(){
        return "";
    }
    
    /** 分享到微加所需要的feed*/
    public Feed getFeed(){
    	return null;
    }
    
    /**分享到微加所需要的来源*/  
    public int getShareSource(){
    	return -1;
    }
    /** 分享之前的数据统计*/
    public void whichShare(int i){};
    /** 分享类型
     * 1 新浪微博客户端
     * 2 新浪微博web
     * 3 微信好友
     * 4 微信朋友圈
     * 5 短信
     * 6 微信朋友圈（仅标题）
     * **/
    @Override
    public void onWhichClicked(int i){
        //分享前的统计
        whichShare(i);
        
        Intent intent = null;
        switch (i) {
            case 1:
            	// 发送到新浪微博
                intent = new Intent(this, ShareViaWeiboActivity.class);
                intent.putExtra("weibo", 1);
                intent.putExtra("logo", getShareImg());
                intent.putExtra("content", getShareContent());
                intent.putExtra("name", getName());
                intent.putExtra("score", getScore());
                // getFeed is called twice here, so an override should return the same object each
                // time. No "feed" extra is added when it is null.
                if(getFeed()!=null){//分享至微加
                	intent.putExtra("feed", getFeed());
                }
                intent.putExtra("extra", getExtra());
                // getData may be null by default. The extra is then put with a null value.
                intent.putExtra("data", getData());
                intent.putExtra("id", getId());
                intent.putExtra("source", getSource());
                intent.putExtra("sharesource", getShareSource());
                this.startActivity(intent);
                break;
            // This differs from case 1 only in the "weibo" extra, 3 instead of 1.
            case 2:
            	// 发送到新浪微博
                intent = new Intent(this, ShareViaWeiboActivity.class);
                intent.putExtra("weibo", 3);
                intent.putExtra("logo", getShareImg());
                intent.putExtra("content", getShareContent());
                intent.putExtra("name", getName());
                intent.putExtra("score", getScore());
                if(getFeed()!=null){//分享至微加
                	intent.putExtra("feed", getFeed());
                }
                intent.putExtra("extra", getExtra());
                intent.putExtra("data", getData());
                intent.putExtra("id", getId());
                intent.putExtra("source", getSource());
                intent.putExtra("sharesource", getShareSource());
                this.startActivity(intent);
                break;
            case 3:
                // 发送到微信好友
                if(wxApi.isWXAppInstalled()){
                    try{
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = getUrl();
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = getWXName();
                        msg.description = getWXShareContent();
                        Bitmap thumbBmp = getBitmap();
                        // The thumbnail falls back to the app icon when the subclass gives no
                        // bitmap.
                        if(thumbBmp == null){
                            thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        }
                        msg.setThumbImage(thumbBmp);
                        
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;//微信好友
                        wxApi.sendReq(req);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    showToast("您未安装微信客户端");
                }
                break;
            case 4:
                // 发送到微信朋友圈
                if(wxApi.isWXAppInstalled()){
                    try{
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = getUrl();
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = getWXName();
                        String desc = getWXTimelineShareContent();
                        // A blank timeline text falls back to the friend description.
                        msg.description = StringUtils.isBlank(desc)?getWXShareContent():desc;
                        Bitmap thumbBmp = getBitmap();
                        if(thumbBmp == null){
                            thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon); 
                        }
                        msg.setThumbImage(thumbBmp);
                        
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                        wxApi.sendReq(req);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else{
                    showToast("您未安装微信客户端");
                }
                break;
            case 5:
            	// 发送到短信
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", getShareSms());
                this.startActivity(sendIntent);
                break;
            // Only the URL and title are sent here, with no description and no thumbnail.
            case 6:
                // 仅以标题发送到微信朋友圈
                if(wxApi.isWXAppInstalled()){
                    try{
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = getUrl();
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = getWXName();
                        
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                        wxApi.sendReq(req);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else{
                    showToast("您未安装微信客户端");
                }
                break;
        }
    }
    
    /**
	 * 用于直接跳过选择分享平台的分享方式
	 * 
	 * @param i
	 */
    public void directShare(int i){
    	// i uses the same codes 1 to 6 as onWhichClicked. Any other value does nothing except set up
    	// the API object and call whichShare.
    	if(wxApi == null){
    	    wxApi = WXAPIFactory.createWXAPI(this, APP_ID,false);
    	    wxApi.registerApp(APP_ID);
    	}
    	onWhichClicked(i);
    }
    
    /**
     * This sends a web page to a WeChat friend off the main thread, so the subclass getters it
     * calls run on a background thread.
     */
    class WXShareTask extends AsyncTask<String, Void, Integer>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            return sendWebpageToWeChat(params);
        }
        
        protected Integer sendWebpageToWeChat(String... webpage){
            try{
                WXWebpageObject web = new WXWebpageObject();
                web.webpageUrl = getUrl();
                WXMediaMessage msg = new WXMediaMessage(web);
                msg.title = getWXName();
                msg.description = getWXShareContent();
                Bitmap thumbBmp = getBitmap();
                if(thumbBmp == null){
                    thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                }
                msg.setThumbImage(thumbBmp);
                
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;//微信好友
                wxApi.sendReq(req);
            }catch(Exception e){
                e.printStackTrace();
            }
            
            // The result is always null, so onSendResult always receives null.
            return null;
        }
        
        protected void onSendResult(Integer result){
        }
    
        @Override
        protected void onPostExecute(Integer result) {
            onSendResult(result);
        }
    }
}
