package com.calrevex.activity.common;

import android.webkit.JavascriptInterface;

/**
 * Exposed to page scripts under CALREVEX_INTERFACE. Every call is forwarded to the loader and does
 * nothing when there is none.
 */
public class JavaScriptInterface {

	public static final String CALREVEX_INTERFACE = "calrevex";

	private IJavaScriptDataLoader iLoader;

	public JavaScriptInterface(IJavaScriptDataLoader iLoader) {
		this.iLoader = iLoader;
	}


	/**
	 * Returns null when there is no loader.
	 */
	@JavascriptInterface public String getBody()
	{
		String body = null;
		if (iLoader != null)
			body = iLoader.getBody();
		return body;

	}

	@JavascriptInterface
	public void sendMsg(String nid)
	{
		if(iLoader!=null)
			iLoader.sendMsg(nid);
	}

	@JavascriptInterface
	public void show()
	{
		if(iLoader!=null)
			iLoader.show();

	}

	@JavascriptInterface
	public void showNum(String type)
	{
		if(iLoader!=null)
			iLoader.showNum(type);
	}

	@JavascriptInterface
	public void share(String title,String info,String url,String imgUrl,String wblink)
	{
		if(iLoader!=null){
			iLoader.share(title, info, url, imgUrl, wblink);
		}
	}

	@JavascriptInterface
	public void setupShareParams(String title,String info,String link,String imgUrl)
	{
		if(iLoader!=null)
			iLoader.setupShareParams(title, info, link, imgUrl);

	}

	public interface IJavaScriptDataLoader {
		public String getBody();
		public void sendMsg(String nid);
		public void show();
		public void showNum(String type);
		public void share(String title,String info,String url,String imgUrl,String wblink);
		public void setupShareParams(String title,String info,String link,String imgUrl);
	}

}
