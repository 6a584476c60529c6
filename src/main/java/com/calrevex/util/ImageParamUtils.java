package com.calrevex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import unnamed.LoginManager;

/**
 * Builds image URLs by appending a "?w=..&h=.." size query. The size is picked from the screen
 * class and the login state.
 */
public class ImageParamUtils { 
	
	private static HashMap<String,ImgArgsSet> keyPairs;
	
	/**
	 * Starts with '&', so it is only valid after one of the size strings, which open the query
	 * with '?'.
	 */
	public static final String SUFFIX = "&r=c";

	public static final String w96h72 = "?w=96&h=72";
	public static final String w120h60 = "?w=120&h=60";
	public static final String w200h150 = "?w=200&h=150";
	public static final String w80h60 = "?w=80&h=60";
	public static final String w230h60 = "?w=230&h=60";
	public static final String w160h60 = "?w=160&h=60";
	public static final String w70h56 = "?w=70&h=56";
	public static final String w260h70 = "?w=260&h=70";
	public static final String w100h50 = "?w=100&h=50";
	public static final String w100h95 = "?w=100&h=95";
	public static final String w80h100 = "?w=80&h=100";
	public static final String w360h480 = "?w=360&h=480";
	public static final String w240h320 = "?w=240&h=320";
	public static final String w150h200 = "?w=150&h=200";
	public static final String w150h150 = "?w=150&h=150";
	public static final String w600h400 = "?w=600&h=400";
	public static final String w450h600 = "?w=450&h=600";
	public static final String w390h265 = "?w=390&h=265";
	public static final String w200h160 = "?w=200&h=160";
	public static final String w420h220 = "?w=420&h=220";
	public static final String w180h240 = "?w=180&h=240";
	public static final String w110h50 = "?w=110&h=50";
	public static final String w110h80 = "?w=110&h=80";
	public static final String w180h295 = "?w=180&h=295";
	public static final String w300h460 = "?w=300&h=460";
	public static final String w460h300 = "?w=460&h=300";
	public static final String w16h16 = "?w=16&h=16";
	public static final String w60h80 = "?w=60&h=80";
	public static final String w210h280 = "?w=210&h=280";
	public static final String w280h190 = "?w=280&h=190";
	public static final String w270h200 = "?w=270&h=200";
	public static final String w250h200 = "?w=250&h=200";
	public static final String w150h160 = "?w=150&h=160";
	public static final String w195h260 = "?w=195&h=260";
	public static final String w190h80 = "?w=190&h=80";
	public static final String w200h300 = "?w=200&h=300";
	public static final String w96h128 = "?w=96&h=128";
	public static final String w72h96 = "?w=72&h=96";
	public static final String w48h64 = "?w=48&h=64";
	public static final String w90h90 = "?w=90&h=90";
	public static final String w100h100 = "?w=100&h=100";
	public static final String w190h140 = "?w=190&h=140";
	public static final String w30h30 = "?w=30&h=30";
	public static final String w170h150 = "?w=170&h=150";
	public static final String w300h300 = "?w=300&h=300";
	public static final String w600h600 = "?w=600&h=600";
	public static final String w200h200 = "?w=200&h=200";
	public static final String w140h150 = "?w=140&h=150";
	public static final String w270h240 = "?w=270&h=240";
	public static final String w160h120 = "?w=160&h=120";
	public static final String w260h120 = "?w=260&h=120";
	public static final String w260h180 = "?w=260&h=180";
	public static final String w120h160 = "?w=120&h=160";
	public static final String w180h120 = "?w=180&h=120";
	public static final String w50h50 = "?w=50&h=50";
	public static final String w40h40 = "?w=40&h=40";
	public static final String w400h400 = "?w=400&h=400";
	public static final String w375h500 = "?w=375&h=500";
	public static final String w90h120 = "?w=90&h=120";
	
	/**
	 * Rebuilt on every call, but put overwrites the same keys, so repeated calls leave the same
	 * map. At a chain end one side equals the key itself. For example, w60h80 maps to high w96h128
	 * and low w60h80, and w600h600 maps to high w600h600 and low w400h400.
	 */
	public static void init(){
		if(keyPairs==null){
			keyPairs = new HashMap<String, ImgArgsSet>();
		}
		ImgArgsSet imgArgsSet = new ImgArgsSet(w360h480, w240h320);
		keyPairs.put(w360h480, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w360h480, w150h200);
		keyPairs.put(w240h320, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w240h320, w96h128);
		keyPairs.put(w150h200, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w150h200, w60h80);
		keyPairs.put(w96h128, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w96h128, w60h80);
		keyPairs.put(w60h80, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w400h400, w200h200);
		keyPairs.put(w300h300, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w300h300, w100h100);
		keyPairs.put(w200h200, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w200h200, w100h100);
		keyPairs.put(w100h100, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w600h400, w280h190);
		keyPairs.put(w460h300, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w600h400, w460h300);
		keyPairs.put(w600h400, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w460h300, w180h120);
		keyPairs.put(w280h190, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w280h190, w180h120);
		keyPairs.put(w180h120, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w600h600, w300h300);
		keyPairs.put(w400h400, imgArgsSet);
		
		imgArgsSet = new ImgArgsSet(w600h600, w400h400);
		keyPairs.put(w600h600, imgArgsSet);
	}
	
	/**
	 * The key must be an exact size string including the leading '?'. A blank or unknown key
	 * returns null.
	 */
	public static ImgArgsSet getImgArgsRelated(String key){
		if(StringUtils.isBlank(key))return null;
		init();
		return keyPairs.get(key);
	}
	
	public static String getPic(String pic,String suffix){
		return pic + suffix;
	}
	
	@Deprecated
	public static String getActDetailLogo(String pic){
		if(SysUtil.isXLargeScreen(null)){
			return pic + w460h300;
		}else if(SysUtil.isLargeScreen(null)){
			return pic + w460h300;
		}
		return pic + w420h220;
	}
	
	/**
	 * Logged-in users get one step smaller. On an XXLarge screen that is w400h400 instead of
	 * w600h600.
	 */
	public static String getFullPicArg(){
		boolean login= LoginManager.getInstance().isLogin();
		if (SysUtil.isXXLargeScreen(null)) {
			return login ? w400h400 : w600h600;
		} else if (SysUtil.isXLargeScreen(null)) {
			return login ? w300h300 : w400h400;
		} else {
			return login ? w200h200 : w300h300;
		}
	}
	
	/**
	 * Any existing query is dropped. "a.jpg?w=1&h=1" becomes "a.jpg" plus the screen size. A blank
	 * url returns "", not null.
	 */
	public static String getFullPicArg(String url){
		if(StringUtils.isBlank(url))return "";
		if(url.indexOf("?")!=-1){
			url = url.substring(0, url.indexOf("?"));
		}
		return  url+ getFullPicArg();
	}

	public static String getWebPicPicArg(){
		if (SysUtil.isXLargeScreen(null)) {
			return w450h600;
		} else if (SysUtil.isLargeScreen(null)) {
			return w360h480;
		} else {
			return w210h280;
		}
	}
	
	@Deprecated
	public static String getWebPicPicArg(String url){
		if(StringUtils.isBlank(url))return "";
		if(url.indexOf("?")!=-1){
			url = url.substring(0, url.indexOf("?"));
		}
		return  url+ getWebPicPicArg();
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public static String getHomeGridPicArg(){
		return w240h320;
	}

	
	public static String getCinemaLogoArg(){
		if(SysUtil.isLargeScreen(null)){
			return w200h200;
		}
		return w100h100;
	}
	
	/**
	 * A URL that already has "?w=" is returned unchanged. Otherwise the size is appended after any
	 * existing text, so "a.jpg" becomes "a.jpg?w=50&h=50&r=c".
	 */
	public static String appendPushLogo(String pic) {
		if (StringUtils.isBlank(pic)) {
			pic = "";
		} else if (!pic.contains("?w=")) {
			pic += (w50h50 + SUFFIX);
		}
		return pic;
	}
	
	@Deprecated
	public static String appendPhoto(String pic,String argStr) {
		if (StringUtils.isBlank(pic)) {
			pic = "";
		} else if (!pic.contains("?w=")) {
			pic += (argStr + SUFFIX);
		}
		return pic;
	}

	public static String appendGoodsLogo(String pic) {
		if (StringUtils.isBlank(pic)) {
			pic = "";
		} else if (!pic.contains("?w=")) {
			pic += (w110h80 + SUFFIX);
		}
		return pic;
	}

	public static String appendHeaderLogo(String pic){
		if(StringUtils.isBlank(pic)){
			return "";
		}
		if(pic.indexOf("?")!=-1){
			pic =pic.substring(0,pic.indexOf("?"));
		}
		
		return pic + w90h90;
	}
	
	@Deprecated
	public static String toLowerPic(String pic){
		if(StringUtils.isBlank(pic))return "";
		if(pic.indexOf("?")!=-1){
			pic = pic.substring(0, pic.indexOf("?"));
		}
		return pic + w120h160;
	}
	
	/**
	 * @deprecated
	 */
	@Deprecated
	public static String getHomePageMovieArg(){
		if (SysUtil.isXXLargeScreen(null)) {
			return w210h280;
		} else if (SysUtil.isXLargeScreen(null)) {
			return w150h200;
		} else if (SysUtil.isLargeScreen(null)) {
			return w120h160;
		}
		return w80h100;
	}

	/**
	 * Login lowers the result by one tier, except on the smallest screens, which ignore login.
	 * Horizontal picks the larger size. XLarge, logged out and horizontal gives w240h320.
	 */
	public static String getMovieLogoArg(boolean isHorizontal){
		boolean login= LoginManager.getInstance().isLogin();
		if (SysUtil.isXXLargeScreen(null)) {
			if(login){
				return isHorizontal ? w240h320 : w150h200;
			}
			return isHorizontal ? w360h480 : w240h320;
		} else if (SysUtil.isXLargeScreen(null)) {
			if(login){
				return isHorizontal ? w150h200 : w96h128;
			}
			return isHorizontal ? w240h320 : w150h200;
		} else if (SysUtil.isLargeScreen(null)) {
			if(login){
				return isHorizontal ? w96h128 : w60h80;
			}
			return isHorizontal ? w150h200 : w96h128;
		} else {
			return isHorizontal ? w96h128 : w60h80;
		}
	}
	
	public static String appendMovieGridBig(String pic){
		return getMovieThumbArg(pic, true);
	}
	
	public static String appendMovieGridSmall(String pic){
		return getMovieThumbArg(pic, false);
	}
	
	public static String getMovieThumbArg(String pic,boolean isHorizontal){
		if(StringUtils.isBlank(pic))return "";
		if(pic.indexOf("?")!=-1){
			pic = pic.substring(0, pic.indexOf("?"));
		}
		return pic + getMovieLogoArg(isHorizontal);
	}
	
	public static String getWalaLogoArg(){
		return w50h50; 
	}

	public static String getPicList(String path){
		if(StringUtils.isBlank(path))return "";
		if(path.indexOf("?")!=-1){
			path = path.substring(0, path.indexOf("?"));
		}
		String param = null;
		boolean login = LoginManager.getInstance().isLogin();
		if(SysUtil.isXXLargeScreen(null)){
			param = login? w300h300 : w400h400;
		}else if(SysUtil.isXLargeScreen(null)){
			param = login? w200h200 : w300h300;
		}else{
			param = login? w100h100 : w200h200;
		}
		return path + param;
	}
	
	public static String getGalleryPicArg(){
		if(SysUtil.isXXLargeScreen(null)){
			return  w600h600;
		}
		return w400h400;
	}
	
	public static String getGalleryPicArg(String path){
		if(StringUtils.isBlank(path))return "";
		if(path.indexOf("?")!=-1){
			path = path.substring(0, path.indexOf("?"));
		}
		return path + getGalleryPicArg();
	}
	
	/**
	 * Login is ignored here. Only XXLarge screens get w600h600.
	 */
	public static String appendMovieLogoBig(String pic){
		if(StringUtils.isBlank(pic)){
			pic = "";
		}else{
			String param = null;
			if(SysUtil.isXXLargeScreen(null)){
				param = w600h600;
			}else{
				param = w300h300;
			}
			if(!pic.contains("?w=")){
				pic += param;
			}
		}
		return pic;
	}

	/**
	 * Same tiers as getFullPicArg, but with landscape sizes. An existing "?w=" query is kept as
	 * is.
	 */
	public static String appendHeaderLogoBig(String pic){
		if(StringUtils.isBlank(pic)){
			pic = "";
		}else{
			String param = null;
			boolean login = LoginManager.getInstance().isLogin();
			if(SysUtil.isXXLargeScreen(null)){
				param = login?w460h300 : w600h400;
			}else if(SysUtil.isXLargeScreen(null)){
				param = login?w280h190 : w460h300;
			}else{
				param = login?w180h120 :w280h190;
			}
			if(!pic.contains("?w=")){
				pic += param;
			}
		}
		return pic;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static String getPicArg(){
		if (SysUtil.isXLargeScreen(null)) {
			return w100h100;
		} else if (SysUtil.isLargeScreen(null)) {
			return w50h50;
		}
		return w40h40;
	}
	
	/**
	 * Integer KB division lets up to 31743 bytes pass, while 31744 bytes gives 31 and loops. The
	 * first retry repeats quality 100, because options is lowered only after compressing. The
	 * decoded bitmap keeps the JPEG quality loss in its pixels.
	 */
	public static Bitmap compressImage(Bitmap image) {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    int options = 100;
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    while ( baos.toByteArray().length / 1024>30 && options >= 0) {	
	        baos.reset(); 
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos); 
	        options -= 10;  
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); 
	    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
	    return bitmap;  
	  }
	
	/**
	 * Over 1 MB at quality 100, the image is re-encoded at 50. It is then decoded with a sample
	 * size and compressed under about 30 KB. A square image (width equal to height) is never
	 * downsampled.
	 */
	public static Bitmap parsePic(Bitmap bitmap){
		Bitmap map = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if(baos.toByteArray().length/1024>1024){
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); 
		BitmapFactory.Options opts = new BitmapFactory.Options();  
		opts.inJustDecodeBounds = true;
		// Bounds-only pass: this reads the size without pixels and consumes isBm, so the real
		// decode reads a fresh stream over the same bytes.
		BitmapFactory.decodeStream(isBm, null, opts);
		opts.inJustDecodeBounds = false;
		float width = 120f;
		float height = 160f;
		int wi = opts.outWidth;
		int he =opts.outHeight;
		int be = 1;//be=1表示不缩放
		if (wi > he && wi > width) {//如果宽度大的话根据宽度固定大小缩放
		  // A 1200x900 image gives be = 1200/120 = 10. BitmapFactory rounds this down to a power
		  // of two, so it samples by 8.
		  be = (int) (opts.outWidth / width); 
		} else if (wi < he && he > height) {//如果高度高的话根据高度固定大小缩放 
		 be = (int) (opts.outHeight / height);
		 }
		if (be <= 0) be = 1;
		opts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意这次要把options.inJustDecodeBounds 设为false哦
		bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
		map = compressImage(bitmap);
		return map;
	}
}
