package com.calrevex.activity.movie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.json.SeatChecker;
import com.calrevex.views.SeatView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

import unnamed.AppHolder;
import com.calrevex.util.ConfigManager;
import unnamed.HttpRequestManager;
import unnamed.ImageResponseListener;
import unnamed.SeatCheckScripts;
import unnamed.StringUtils;

/**
 * Checks each row holding a selected seat with a Lua script built from the configured SeatChecker,
 * and shows an explanatory dialog when a row is rejected.
 */
public class SeatStateCheck {
	public static final String CODE_1 = "code1";
	public static final String CODE_2 = "code2";
	public static final String CODE_3 = "code3";
	public static final String CODE_4 = "code4";
	public static final String CODE_5 = "code5";
	public static final String SUCCESS = "success";
	
	private static final String SAPERATEOR = ",";
	
	/**
	 * An empty or missing os.arch counts as 64-bit, which makes checkSeats skip the check.
	 */
	private static boolean isX64CPU(){
		String curCPUArch = System.getProperty("os.arch");
		if(StringUtils.isEmpty(curCPUArch) || curCPUArch.contains("64")){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取用户选中座位所在的每一行，解析成a、s、u、x的数据传给lua脚本用来判断策略
	 */
	public static boolean checkSeats(Context context, SeatView seatView){
		// Returns true when the check is skipped or passes. Returns false only after a rejection
		// dialog has been shown.
		SeatChecker sc = ConfigManager.getInstance().getSeatChecker();
		//取不到sc的信息也就不这么玩了
		if(sc == null){
			return true;
		}
		//只有在完全开启(chance为100)且非64位CPU时才走策略判断
		if(sc.chance != 100 || isX64CPU()){
			return true;
		}else{//这种情况是方案完全启动才判断
			ArrayList<Coordinate> coordinates = seatView.getCoordinates();
			// Only the keys are used, as a set of distinct row indexes, so a row with several
			// selected seats is checked once.
			HashMap<Integer, String> xCoordinates = new HashMap<Integer, String>();
			for(int i=0; i<coordinates.size(); i++){
				Coordinate c = coordinates.get(i);
				//对应y下标相同的一行放到xCoordinates
				if(!xCoordinates.containsKey(c.y)){
					xCoordinates.put(c.y, "");
				}
			}
			String result = "";
			//循环行，每一行用lua验证
			Set<Integer> set = xCoordinates.keySet();
			// HashMap order is not defined. The loop stops at the first non-success row, so with
			// several bad rows the reported error may vary.
			for(Integer rowNo : set){
				int[] colString = seatView.getSeatColumns(rowNo);
				result = runcheck(formatLuaString(colString), sc);
				if(!SUCCESS.equalsIgnoreCase(result)){
					break;
				}
			}
			// No selected seats leaves result empty, which counts as allowed.
			if(!StringUtils.isEmpty(result) && !SUCCESS.equalsIgnoreCase(result)){
				showErrorDialog(context, SeatChecker.getErrorImg(result));
				return false;
			}
			return true;
		}
	}
	
	/**
	 * The image's layout params must be LinearLayout.LayoutParams.
	 */
	private static void resetParameter(Context context, ImageView img, int width, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
		int targetWidth = context.getResources().getDimensionPixelSize(R.dimen.seat_checker_img_width);
		params.width = targetWidth;
		// Scales the height to keep the bitmap's aspect ratio. Example: target width 300 with a
		// 600x400 bitmap gives height 200.
		params.height = (int) (targetWidth * height * 1.0f / width);
	}

	public static void showErrorDialog(final Context context, SeatChecker.ErrorInfo errorInfo) {
		LayoutInflater inflater =LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.alert_select_seat_img, null);
		final ImageView img = (ImageView) view.findViewById(R.id.error_img);
		TextView textView = (TextView) view.findViewById(R.id.error_tips);
		// A null errorInfo gives a text-only dialog with a fixed message.
		if(errorInfo == null) {
			img.setVisibility(View.GONE);
			textView.setText("选座不能隔空哦！");
		} else {
			Bitmap bitmap = SeatChecker.getErrorBitmap(errorInfo.errorcode);
			if(bitmap == null) {
				// With no cached bitmap, the dialog opens at once and the image is filled in when
				// loading finishes. A failed load leaves the image view visible but empty.
				HttpRequestManager.getInstance(AppHolder.context).loadBitmap(errorInfo.errorimg, new ImageResponseListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						if(bitmap != null) {
							img.setImageBitmap(bitmap);
							resetParameter(context, img, bitmap.getWidth(), bitmap.getHeight());
						}
					}
				});
			} else {
				img.setImageBitmap(bitmap);
				resetParameter(context, img, bitmap.getWidth(), bitmap.getHeight());
			}
			img.setVisibility(View.VISIBLE);
			textView.setText(errorInfo.errormsg);
		}
		boolean pad = true;
		// On API 19 and below the dialog has no title, and the tip text gets 50px of bottom
		// padding instead.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			textView.setPadding(0, 0, 0, 50);
			pad = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
		if(pad) {
			builder.setTitle("提示");
		}
		builder.setView(view)
				.setNegativeButton(R.string.over, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 显示error类型对应的图
	 */
	public static void showErrorDialog(final Context context, String errorType) {
		LayoutInflater inflater =LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.alert_select_seat, null);
		fillTipsInfo(errorType, view);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
		builder.setTitle("提示")
		.setView(view)
		.setNegativeButton(R.string.over, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	//初始化错误信息提示
	private static void fillTipsInfo(String errorType, View view) {
		ImageView topleftImg = (ImageView) view.findViewById(R.id.top_left);
		ImageView topMiddleImg = (ImageView) view.findViewById(R.id.top_middle);
		ImageView topRightImg = (ImageView) view.findViewById(R.id.top_right);
		ImageView bottomleftImg = (ImageView) view.findViewById(R.id.bottom_left);
		ImageView bottomMiddleImg = (ImageView) view.findViewById(R.id.bottom_middle);
		ImageView bottomRightImg = (ImageView) view.findViewById(R.id.bottom_right);
		TextView textView = (TextView) view.findViewById(R.id.error_tips);
		// Codes match case-insensitively. Any unknown code blanks all six cells and shows a
		// generic message.
		if(CODE_1.equalsIgnoreCase(errorType)){
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.drawable.icon_redcross);
			topRightImg.setImageResource(R.color.transparent);
			bottomleftImg.setImageResource(R.color.transparent);
			bottomMiddleImg.setImageResource(R.drawable.seat_avail);
			bottomRightImg.setImageResource(R.drawable.seat_select);
			textView.setText("左侧无法留空");
		}else if(CODE_2.equalsIgnoreCase(errorType)){
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.drawable.icon_redcross);
			topRightImg.setImageResource(R.color.transparent);
			bottomRightImg.setImageResource(R.color.transparent);
			bottomMiddleImg.setImageResource(R.drawable.seat_avail);
			bottomleftImg.setImageResource(R.drawable.seat_select);
			textView.setText("右侧无法留空");
		}else if(CODE_3.equalsIgnoreCase(errorType)){
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.drawable.icon_redcross);
			topRightImg.setImageResource(R.color.transparent);
			bottomleftImg.setImageResource(R.drawable.seat_unavail);
			bottomMiddleImg.setImageResource(R.drawable.seat_avail);
			bottomRightImg.setImageResource(R.drawable.seat_select);
			textView.setText("座位不能隔开选择");
		}else if(CODE_4.equalsIgnoreCase(errorType)){
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.drawable.icon_redcross);
			topRightImg.setImageResource(R.color.transparent);
			bottomleftImg.setImageResource(R.drawable.seat_select);
			bottomMiddleImg.setImageResource(R.drawable.seat_avail);
			bottomRightImg.setImageResource(R.drawable.seat_unavail);
			textView.setText("座位不能隔开选择");
		}else if(CODE_5.equalsIgnoreCase(errorType)){
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.drawable.icon_redcross);
			topRightImg.setImageResource(R.color.transparent);
			bottomleftImg.setImageResource(R.drawable.seat_select);
			bottomMiddleImg.setImageResource(R.drawable.seat_avail);
			bottomRightImg.setImageResource(R.drawable.seat_select);
			textView.setText("座位不能隔开选择");
		}else{
			topleftImg.setImageResource(R.color.transparent);
			topMiddleImg.setImageResource(R.color.transparent);
			topRightImg.setImageResource(R.color.transparent);
			bottomleftImg.setImageResource(R.color.transparent);
			bottomMiddleImg.setImageResource(R.color.transparent);
			bottomRightImg.setImageResource(R.color.transparent);
			textView.setText("座位选择不合规则");
		}
	}

	/**
	 * Maps seat states 1 to "a", 2 to "s", 3 to "u", and anything else to "x", joined by commas.
	 * Example: {1,2,0} gives "a,s,x". An empty array gives "".
	 */
	private static String formatLuaString(int[] seatColumns){
		StringBuffer format = new StringBuffer();
		for(int i=0; i<seatColumns.length; i++){
			if(1 == seatColumns[i]){
				format.append("a").append(SAPERATEOR);
			}else if(2 == seatColumns[i]){
				format.append("s").append(SAPERATEOR);
			}else if(3 == seatColumns[i]){
				format.append("u").append(SAPERATEOR);
			}else{
				format.append("x").append(SAPERATEOR);
			}
		}
		String joined = new String(format);
		if(StringUtils.isNotEmpty(joined) && joined.endsWith(SAPERATEOR)){
			// Drops the single trailing separator.
			return joined.substring(0, joined.lastIndexOf(SAPERATEOR));
		}else{
			return "";
		}
	}
	
	//打开raw包lua，执行之，读取返回结果并return
	private static String runcheck(Context context, String seatRow){
		LuaState lua = LuaStateFactory.newLuaState();
		lua.openLibs();
		// A fresh Lua state is created and the script is re-read from the raw resource on every
		// call.
		InputStream is = context.getResources().openRawResource(R.raw.seatcheck);
		String luaSrc = readStream(is);
		//对lua字符串load/compile.
        lua.LdoString(luaSrc);
        //get指定函数lua
        lua.getField( LuaState.LUA_GLOBALSINDEX, "seatCheck");
        // The call is seatCheck(row, ","). The result is stored in the global resultKey and then
        // read back from the top of the stack.
        lua.pushString(seatRow);
        lua.pushString(",");
        //开始运行lua文件中的方法
        lua.call(2, 1);
        //得到方法处理完成之后的结果,并赋值给变量resultKey
        lua.setField( LuaState.LUA_GLOBALSINDEX, "resultKey");
        //输出结果
        lua.getGlobal( "resultKey" );
        return lua.toString( -1 );
	}

	//取配置中的lua脚本，执行之，读取返回结果并return
	private static String runcheck(String seatRow, SeatChecker checker){
		LuaState lua = null;
		try {
			lua = LuaStateFactory.newLuaState();
			lua.openLibs();
			// An empty built script counts as success without running Lua.
			String result = SeatCheckScripts.build(checker);
			if(StringUtils.isEmpty(result)){
				return SUCCESS;
			}
			//对lua字符串load/compile.
			lua.LdoString(result);
			//get指定函数lua
			lua.getField(LuaState.LUA_GLOBALSINDEX, "seatCheck");
			lua.pushString(seatRow);
			lua.pushString(",");
			//开始运行lua文件中的方法
			lua.call(2, 1);
			//得到方法处理完成之后的结果,并赋值给变量resultKey
			lua.setField(LuaState.LUA_GLOBALSINDEX, "resultKey");
			//输出结果
			lua.getGlobal("resultKey");
			return lua.toString(-1);
		}catch (Exception ex){
			ex.printStackTrace();
			// Any exception from building or running the script yields success, so a script
			// failure never blocks the selection.
			return "success";
		}finally {
			if(lua != null){
				lua.close();
			}
		}
	}

	private static String readStream(InputStream is) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Reads one byte at a time. toString() decodes with the platform default charset. An
			// IOException gives "".
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			return bo.toString();
		} catch (IOException e) {
			Log.e("ReadStream", "读取文件流失败");
			return "";
		}
	}

}
