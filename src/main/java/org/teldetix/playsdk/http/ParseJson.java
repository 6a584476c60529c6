/*
 * Turns JSON response strings into model objects: _A objects with nested _T and _R lists, a
 * CornerAdInfo per ad slot, a ViewObject holding _A entries, and SoFile lists. Each public parse
 * method builds a JSONObject and walks it through the protected read helpers. Those helpers return
 * a default (0, 0L, empty string or null) for a missing key or a null object instead of throwing.
 * As a result, absent nested objects yield objects filled with defaults rather than errors. Only
 * text that is not valid JSON reaches the catch blocks, which print the trace and return null.
 */
package org.teldetix.playsdk.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.teldetix.playsdk.model.CornerAdInfo;
import org.teldetix.playsdk.model.SoFile;
import org.teldetix.playsdk.model.ViewObject;
import org.teldetix.playsdk.model._A;
import org.teldetix.playsdk.model._R;
import org.teldetix.playsdk.model._T;
import org.teldetix.playsdk.utils.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json对象类
 *
 */
public class ParseJson {
	
	/**
	 * Copies top-level keys into a new _A; any key that is missing leaves 0 or an empty string in
	 * its field.
	 */
	private static _A parseAlbumInfo(JSONObject json){
		_A info = new _A();
		
		info._id = ParseJson.readLong(json, "_id");
		info._t =  ParseJson.readString(json, "_t");
		info._cid = ParseJson.readInt(json, "_cid");
		info._dn = ParseJson.readLong(json, "_dn");
		info._img = ParseJson.readString(json, "_img");
		info.ver_so = ParseJson.readString(json, "so_ver");
		
		// The image falls back through h2_img, h1_img, then v2_img and stops at the first
		// non-empty value; with _img and h2_img empty and h1_img set, h1_img is used.
		if(StringUtils.isEmpty(info._img)) info._img = ParseJson.readString(json, "h2_img");
		if(StringUtils.isEmpty(info._img)) info._img = ParseJson.readString(json, "h1_img");
		if(StringUtils.isEmpty(info._img)) info._img = ParseJson.readString(json, "v2_img");
		
		info._pc = ParseJson.readInt(json, "_pc");
		info.tag = ParseJson.readString(json, "tag");
		info.p_s = ParseJson.readInt(json, "p_s");
		info.clm = ParseJson.readString(json, "clm");
		info.cn_year = ParseJson.readString(json, "cn_year");
		info.qiyi_year = ParseJson.readString(json, "qiyi_year");
		info.s_TT = ParseJson.readString(json, "s_TT");
		
		info.tvs = ParseJson.readInt(json, "tvs");
		info._ma = ParseJson.readString(json, "_ma");
		
		info.fst = ParseJson.readString(json, "fst_time");
		info._as = ParseJson.readString(json, "_as");
		
		info.tvfcs = ParseJson.readString(json, "tvfcs");
		
		info.playurl = ParseJson.readString(json, "playurl");
		
		/**
		 * for 融合p2p 
		 */
		info.open_p2p = ParseJson.readInt(json, "open_p2p");
		info.pps_p2p = ParseJson.readInt(json, "pps_p2p");
		info.p2p_pa  = ParseJson.readString(json, "p2p_pa");
		info.p2p_pa2 = ParseJson.readInt(json, "p2p_pa2");
		info.p2pargs = ParseJson.readString(json, "p2pargs");
		
		/**
		 * for 用户下载APK
		 */
		info.downloadApkType = ParseJson.readInt(json, "dl_type");
		info.downloadApkUrl = ParseJson.readString(json, "dl_url");
		
		return info;
		
	}
	
	/**
	 * 解析以"~"分隔的单条剧集数据
	 * @param jsonStr
	 * @return
	 */
	private static _T parseTvString(String jsonStr){
		// Fields are split on "~" and mapped in order to albumid, _id, _n, _od and issue; for
		// example, "12~34~abc~5~x" gives albumid 12, _id 34, _n "abc", _od 5, issue "x".
		if(StringUtils.isEmpty(jsonStr)) return null;
		String[] jsonArray = jsonStr.split("~");
		// A first field that is zero or not a number rejects the entry before the five-field
		// length check runs.
		if(StringUtils.toLong(jsonArray[0], 0L) == 0L) return null;
		if(jsonArray.length >= 5){
			_T info = new _T();
			info.albumid =  StringUtils.toLong(jsonArray[0], 0L);
			info._id = StringUtils.toLong(jsonArray[1], 0L);
			info._n =  StringUtils.toStr(jsonArray[2], "");
			info._od = StringUtils.toInt(jsonArray[3], 0);
			info.issue = StringUtils.toStr(jsonArray[4], "");
			return info;
		}
		return null;
	}
	/**
	 * 解析json中指定名称的剧集对象
	 * 
	 * @param json
	 * @param name
	 * @return
	 */
	private static _T parseTvInfo(JSONObject json, String name){
		// Returns null when the named child object is absent, which parseAlbum relies on to skip
		// all episode parsing for tv.0.
		JSONObject tobj = readObj(json, name);
		if(tobj == null ) return null;
		if(tobj == null ) return null;
		
		_T info = new _T();
		
		info._dn = ParseJson.readLong(tobj, "_dn");
		info._id = ParseJson.readLong(tobj, "_id");
		info._n = ParseJson.readString(tobj, "_n");
		info.s_t = ParseJson.readLong(tobj, "s_t");
		info.e_t = ParseJson.readLong(tobj, "e_t");
		
		info.albumid = ParseJson.readLong(tobj, "albumid");
		info.subtitle =  ParseJson.readString(tobj, "subtitle");
		info._res = ParseJson.readInt(tobj, "_res");
		info.url = ParseJson.readString(tobj, "url");
		info.len = ParseJson.readInt(tobj, "_len");
		info._durl = ParseJson.readString(tobj, "_durl");
		info._dlen = ParseJson.readInt(tobj, "_dlen");
		info.desc = ParseJson.readString(tobj, "desc");
	
		info._od = ParseJson.readInt(tobj, "_od");
		info.vid = ParseJson.readString(tobj, "vid");
		
		info.ad_str = ParseJson.readString(tobj, "ad_str");

		
		return info;
		
	}
	/**
	 * Returns null for a missing or empty array rather than an empty list; if an element fails the
	 * String cast, the catch discards the whole list as null.
	 */
	private static List readStringList(JSONObject jsonObj, String key){
		try {
			List<String> astr = null;
			
			JSONArray arr = ParseJson.readArr(jsonObj, key);
			if (arr == null  || arr.length() == 0 ) return astr;
			astr = new ArrayList<String>();
			for (int i = 0; i < arr.length(); i++) {
				astr.add((String) arr.get(i));
			}
		
			return astr;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
		}
	}
	/**
	 * 解析tv中的更多好看
	 * @param json
	 * @return
	 */
	private static List parseTvList(JSONObject json, String name){
		// Entries rejected by parseTvString are skipped, so the result can be an empty list even
		// for a non-empty array; a missing or empty array gives null.
		try {
			List<_T> tvlist = null;
			JSONArray arr = ParseJson.readArr(json, name);
			if (arr == null  || arr.length() == 0 )return tvlist;
			tvlist = new ArrayList<_T>();
			for (int i = 0; i < arr.length(); i++) {
				if(parseTvString((String)arr.get( i )) != null) tvlist.add(parseTvString((String)arr.get( i )));
			}
		
			return tvlist;
		} catch (Exception ex) {
			ex.printStackTrace();

			return null;
		} finally {
		}
	}
	/**
	 * 解析清晰度
	 * @param json
	 * @return
	 */
	private static List parseResList(JSONObject json, String key){
		// Builds one _R per array element and then sorts by r_t ascending, so index 0 holds the
		// lowest r_t.
		try {
			List<_R> reslist = null;
			JSONArray arr = ParseJson.readArr(json, key);
			if (arr == null  || arr.length() == 0 )return reslist;
			reslist = new ArrayList<_R>();
			for (int i = 0; i < arr.length(); i++) {
				_R info = new _R();
				
				info._v = ParseJson.readString((JSONObject)arr.get( i ), "_v");
				info.len = ParseJson.readInt((JSONObject)arr.get( i ), "_len");
				info.t = ParseJson.readString((JSONObject)arr.get( i ), "t");
				info.s = ParseJson.readInt((JSONObject)arr.get( i ), "s");
				info.r_t = ParseJson.readInt((JSONObject)arr.get( i ), "r_t");
				
				info.vid = ParseJson.readString((JSONObject)arr.get( i ), "vid");
				info.url = ParseJson.readString((JSONObject)arr.get( i ), "url");
				info.fid = ParseJson.readString((JSONObject)arr.get( i ), "fid");
				info.pps = ParseJson.readString((JSONObject)arr.get( i ), "pps");
				info.msg = ParseJson.readString((JSONObject)arr.get( i ), "msg");
				
				info.ad_str = ParseJson.readString((JSONObject)arr.get( i ), "ad_str");
				
				
				reslist.add(info);
			}
			
			Collections.sort( reslist, new ResolutionComparator());
		
			return reslist;
		} catch (JSONException ex) {
			ex.printStackTrace();
			return null;
			
		}
		finally {
			
		}
	}
	/**
	 * Ad data sits under response.result, keyed by slot id. A slot with no entry is left out of
	 * the map rather than stored as null, so a get for it returns null.
	 */
	public static HashMap parseADInfos( String[] slotIds, String jsonString ){
		try{
			JSONObject jsonObj = new JSONObject( jsonString );
			HashMap infos = null;
			// If response or result is missing, readObj returns null and every later lookup also
			// yields null, so the method returns an empty map, not null.
			jsonObj = ParseJson.readObj( jsonObj, "response" );
			jsonObj = ParseJson.readObj( jsonObj, "result");
			infos = new HashMap();
			for( String slotId : slotIds ){
				JSONObject adinfo = null;
				CornerAdInfo info = null;
				adinfo = ParseJson.readObj( jsonObj, slotId );
				if( adinfo == null ){
					info = null;
				}else{
					// When the slot object has no adinfo child, ad is null and every field read
					// from it below takes its default of 0 or an empty string.
					JSONObject ad = ParseJson.readObj( adinfo, "adinfo");
					info = new CornerAdInfo();
					
					info.slotType = ParseJson.readInt( adinfo, "slotType" );
					
					info.id = ParseJson.readInt( ad, "id");
					info.partner_id = ParseJson.readInt( ad, "partner_id");
					info.type = ParseJson.readInt( ad, "type");
					info.open_type = ParseJson.readInt( ad, "open_type");
					
					info.app_dp = ParseJson.readString( ad, "app_dp");
					info.app_details = ParseJson.readString( ad, "app_details");
					info.pack_name = ParseJson.readString( ad, "pack_name");
					info.pack_version = ParseJson.readString( ad, "pack_version");
					info.ad_link = ParseJson.readString( ad, "ad_link");
					info.ad_name = ParseJson.readString( ad, "ad_name");
					info.ad_desc = ParseJson.readString( ad, "ad_desc");
					
					info.list_logo = ParseJson.readString( ad, "list_logo");
					info.banner_pic = ParseJson.readString( ad, "banner_pic");
					info.popup_pic = ParseJson.readString( ad, "popup_pic");
					
					info.t_icon = ParseJson.readString( ad, "t_icon");
					info.b_icon = ParseJson.readString( ad, "b_icon");
					info.t_icon_only = ParseJson.readString( ad, "t_icon_only");
					
					info.is_qiyi = ParseJson.readInt( ad, "is_qiyi");
					
					info.scolumn_id = ParseJson.readString( ad, "scolumn_id");
					info.album_id = ParseJson.readString( ad, "album_id");
					info.page_id = ParseJson.readString( ad, "page_id");		
				}
				if( info != null ) infos.put( slotId, info);
				
			}

			return infos;
			
		}catch( JSONException ex )
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析album及播放地址
	 * @param dataString
	 * @return
	 */
	public static _A parseAlbum(String dataString){
		try{
			JSONObject json = new JSONObject(dataString);
			_A data = parseAlbumInfo(json);
			
			
			
			/**
			 * 解析tv部分的 tv/_0
			 */
			JSONObject tvobj = ParseJson.readObj(json, "tv");
			if(tvobj != null ){
				data.block_now = ParseJson.readString(tvobj, "block_now");
				data.blockList = readStringList(tvobj, "block");
				// Fetched separately because parseTvInfo returns only the parsed _T, while the res
				// and ts_res arrays live in that same tv.0 object.
				JSONObject t0obj = ParseJson.readObj(tvobj, "0");
				data.tv = parseTvInfo(tvobj, "0");
				// tv.1, res, ts_res and other are read only when tv.0 exists.
				if(data.tv != null ){
					data.nextTv = parseTvInfo(tvobj, "1");
					data.tv.res = parseResList(t0obj, "res");
					data.tv.ts_res = parseResList(t0obj, "ts_res");
					
					/**
					 * 解析tv中的更多好看
					 */
					List otherList = parseTvList(tvobj, "other");
					if(otherList != null ){
						// With more than one entry, the list is stored under block_now, and
						// blockList is seeded with block_now if the server sent none.
						if( otherList.size() > 1 ){
							
							if(data.otherMap == null) data.otherMap = new HashMap<String, List<_T>> ();
							if( data.blockList == null ) { 
								data.blockList = new ArrayList<String>();
								data.blockList.add( data.block_now );
							}
							
							data.otherMap.put( data.block_now, otherList );
						}else{
							// With zero or one entry, the map is dropped when there is at most one
							// block; blockList null or ["a"] gives otherMap null, while ["a","b"]
							// keeps the short list under block_now.
							if( ( data.blockList != null && data.blockList.size() == 1 ) || data.blockList == null ) {
								data.otherMap = null;
							}else{
								if(data.otherMap == null) data.otherMap = new HashMap<String, List<_T>> ();
								data.otherMap.put( data.block_now, otherList );
							}
						}
					}
					
				}
			}

			return data;
		}catch(JSONException ex){
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Returns vo even after a JSONException; it is null only when the text itself is not valid
	 * JSON. rec_albums stays null when the key is absent and is an empty list for an empty array.
	 */
	public static ViewObject parseRecommend(String dataString){
		ViewObject vo = null;
		try{
			JSONObject json = new JSONObject(dataString);
			vo = new ViewObject();
			_A data = null;
			vo.before = readString( json, "before");
			vo.category = readInt( json, "category");
			vo.code = readInt( json, "code");
			vo.data = readInt( json, "data");
			vo.recommend_attach = readString( json, "recommend_attach");
			vo.up_tm = readString( json, "up_tm");
			
			JSONArray array = readArr( json, "rec_albums");
			if( array != null){
				vo.rec_albums = new ArrayList<_A>();
				for( int i = 0; i < array.length(); i++){
					data = parseAlbumInfo( (JSONObject) array.get( i ) );
					vo.rec_albums.add( data );
				}
			}

			return vo;

		}catch(JSONException ex){
			ex.printStackTrace();
			return vo;
		}
	}
	
	/**
	 * Every SoFile gets the same version, parsed from the top-level ver string with 1 as the
	 * fallback passed to toFloat; a missing so object or lib array returns null.
	 */
	public static List parseSoFile(String dataString) {
		
		try {
			JSONObject json = new JSONObject(dataString);
			JSONObject objSo = readObj(json, "so");
			JSONArray libs = readArr(objSo, "lib");
			if (libs == null) return null;
			String jsonVersion = readString(json, "ver");
			List<SoFile> list = new ArrayList<SoFile>();
			for(int i = 0; i < libs.length(); i++){
				SoFile f = new SoFile();
				f.crc = readString( (JSONObject) libs.get(i), "crc");
				f.url = readString( (JSONObject) libs.get(i), "url");
				f.name = readString( (JSONObject) libs.get(i), "name");
				f.version = StringUtils.toFloat( jsonVersion, 1F );
				list.add( f );
			}
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		finally{
		}
	}

	/**
	 * A missing key gives null from optJSONArray; a null obj throws inside the try and is
	 * swallowed, so chained lookups on absent parents also return null.
	 */
	protected static JSONArray readArr(JSONObject obj, String key) {
		JSONArray arr = null;
		try {
			arr = obj.optJSONArray(key);
		} catch (Exception e) {
		} finally {
		}
		return arr;
	}

	protected static int readInt(JSONObject obj, String key) {
		return readInt(obj, key, 0);
	}

	/**
	 * optInt is consulted only when the key is present; it coerces a numeric string such as "12"
	 * to 12 and falls back to defaultValue for a non-numeric value.
	 */
	protected static int readInt(JSONObject obj, String key, int defaultValue) {
		int n = defaultValue;
		try {
			if (obj != null && !StringUtils.isEmpty(key)) {
				if (obj.has(key)) {
					n = obj.optInt(key, defaultValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		return n;
	}

	protected static long readLong(JSONObject obj, String key) {
		return readLong(obj, key, 0);
	}

	/**
	 * Follows the same rules as readInt: a null obj, an empty key or an absent key yields
	 * defaultValue, and a present key goes through optLong.
	 */
	protected static long readLong(JSONObject obj, String key, long defaultValue) {
		long n = defaultValue;
		try {
			if (obj != null && !StringUtils.isEmpty(key)) {
				if (obj.has(key)) {
					n = obj.optLong(key, defaultValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		return n;
	}

	protected static JSONObject readObj(JSONObject obj, String key) {
		JSONObject value = null;
		try {
			value = obj.optJSONObject(key);
		} catch (Exception e) {
		} finally {
		}
		return value;
	}

	/**
	 * Unlike the other helpers this is an instance method, so calling it needs a ParseJson object.
	 */
	protected JSONObject readObj(JSONArray obj, int index) {
		JSONObject value = null;
		try {
			value = obj.optJSONObject(index);
		} catch (Exception e) {
		} finally {
		}
		return value;
	}

	protected static String readString(JSONObject obj, String key) {
		return readString(obj, key, "");
	}

	/**
	 * A null obj, an empty key or an absent key yields defaultValue; a present value goes through
	 * optString, which turns numbers into their string form.
	 */
	protected static String readString(JSONObject obj, String key,
			String defaultValue) {
		String s = defaultValue;
		try {
			if (obj != null && !StringUtils.isEmpty(key)) {
				if (obj.has(key)) {
					s = obj.optString(key, defaultValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		return s;
	}

	/** Orders play addresses by resolution type (r_t), lowest first. */
	static class ResolutionComparator implements java.util.Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			int l = ((_R) lhs).r_t;
			int r = ((_R) rhs).r_t;
			// Compares instead of subtracting, so extreme r_t values cannot overflow; r_t values
			// 4, 1, 2 sort to 1, 2, 4.
			return l < r ? -1 : (l == r ? 0 : 1);
		}
	}
}
