package com.calrevex.wala;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.calrevex.R;
import com.calrevex.util.Constant;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalaContentTool {

	private static HashMap<String, String> pageExpressions;
	private static HashMap<String, String> expressions;
	
	/**
	 * Built once and cached, so Constant.isXXLarge is read only on the first call. Each key "[0N]"
	 * for N from 1 to 55 maps to a drawable name. For example, 7 gives "[07]" to "f07" or "fh07",
	 * and 12 gives "[012]" to "f012".
	 */
	public static HashMap<String, String> getPageExpressionMap(){
		if(pageExpressions == null){
			String expDrawableName = "f0";
			if(Constant.isXXLarge){
				expDrawableName = "fh0";
			}
			pageExpressions = new LinkedHashMap<String, String>();
			for(int i = 1; i<= 55; i++){
				StringBuffer key = new StringBuffer();
				StringBuffer value = new StringBuffer();
				value.append(expDrawableName).append(i);
				key.append("[0").append(i).append("]");
				pageExpressions.put(key.toString(), value.toString());
			}
		}
		return pageExpressions;
	}
	
	/**
	 * Same keys as the page map, always mapped to the f0 names.
	 */
	public static HashMap<String, String> getExpressionMap(){
		if(expressions == null){			
			expressions = new LinkedHashMap<String, String>();
			for(int i = 1; i<= 55; i++){
				StringBuffer key = new StringBuffer();
				StringBuffer value = new StringBuffer();
				value.append("f0").append(i);
				key.append("[0").append(i).append("]");
				expressions.put(key.toString(), value.toString());
			}
		}
		return expressions;
	}

	/**
	 * Each call puts an image span on the first match at or after start, then recurses from that
	 * match's end. Matches before start are skipped because the matcher restarts at 0 on every
	 * call.
	 */
	public static void dealExpression(Context context,  
	        SpannableString spannableString, Pattern patten, int start) throws SecurityException, NoSuchFieldException,   
	        NumberFormatException, IllegalArgumentException, IllegalAccessException {
	    Matcher matcher = patten.matcher(spannableString);
	    while (matcher.find()) {
	        String key = matcher.group();  
	        if (matcher.start() < start) {
	            continue; 
	        }    
	        // A marker the pattern accepts but the map lacks, such as "[056]", yields a null field
	        // name and throws. That ends processing and leaves later markers as plain text.
	        Field field = R.drawable.class.getDeclaredField(  
	                getPageExpressionMap().get(key));  
	        int resId = Integer.parseInt(field.get(null).toString());  
	        if (resId != 0) {   
	        	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);  
	            ImageSpan imageSpan = new ImageSpan(bitmap,  
	                    ImageSpan.ALIGN_BASELINE);  
	            // For "[07]" found at 3, the span covers 3 to 7.
	            int end = matcher.start() + key.length();  
	            spannableString.setSpan(imageSpan, matcher.start(), end,  
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            if (end < spannableString.length()) {  
	                // 如果整个字符串还未验证完，则继续。。  
	                dealExpression(context, spannableString,  patten, end);  
	            }  
	            break;  
	        }  
	    }  
	}
	
	public static SpannableString getSpanContent(Context context, String source){
		// Markers are matched in the text after HTML is rendered, so span offsets refer to that
		// text.
		Spanned sp = Html.fromHtml(source);
		SpannableString spannableString = new SpannableString(sp);
		Pattern pattern = Pattern.compile("\\[0[0-9]+\\]", Pattern.CASE_INSENSITIVE);
		try {
			dealExpression(context, spannableString , pattern, 0);  
		} catch (Exception e) {  
		    Log.e("dealExpression", e.getMessage());  
		}
        return spannableString;
	}
}
