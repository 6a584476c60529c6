package com.meituan.android.movie.tradebase.util.indep;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CopywriterUtils {

	public static boolean isEmpty(Map<String, String> texts) {
		return null == texts || texts.size() < 1;
	}

	public static boolean isEmpty(ArrayList<String> disabledTexts) {
		return null == disabledTexts || disabledTexts.size() < 1;
	}

	/**
	 * Edits and returns the given map when it has entries. Null or empty texts give a new empty
	 * map.
	 */
	public static Map<String, String> removeKeys(Map<String, String> texts, ArrayList<String> disabledKeys) {

		if (isEmpty(texts)) {
			return new HashMap<String, String>();
		}
		if (isEmpty(disabledKeys)) {
			// The same map instance is returned, unchanged.
			return texts;
		}

		for (int i = 0; i < disabledKeys.size(); i++) {
			if (texts.containsKey(disabledKeys.get(i))) {
				texts.remove(disabledKeys.get(i));
			}
		}
		return texts;
	}

	/**
	 * previous may be null and is then created. now must be non-null, since its fields are read
	 * directly. The result is previous itself, changed in place.
	 */
	public static MovieCopyWriterBean merge(MovieCopyWriterBean previous, MovieCopyWriterBean now) {

		if (previous == null) {
			previous = new MovieCopyWriterBean();
		}

		// An empty map is replaced too, not only a null one.
		if (isEmpty(previous.texts)) {
			previous.texts = new HashMap<String, String>();
		}

		// Changes apply only when now.versionId is strictly greater than previous.versionId; an
		// equal or lower version leaves previous as it was.
		boolean newer = now.versionId > previous.versionId;
		if (newer && !isEmpty(now.texts)) {
			previous.texts.putAll(now.texts);
			previous.versionId = now.versionId;
		}
		if (newer && !isEmpty(now.disabledTexts)) {
			previous.texts = removeKeys(previous.texts, now.disabledTexts);
			previous.versionId = now.versionId;
		}

		return previous;
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (RuntimeException rethrown) {
			// Runtime exceptions from close propagate. Checked exceptions such as IOException are
			// swallowed.
			throw rethrown;
		} catch (Exception ignored) {
		}
	}

	public static void logError(Throwable e) {

		// A null throwable or an empty message logs the fixed text "error".
		if (e != null && !TextUtils.isEmpty(e.getMessage())) {
			Log.e("copywriter", e.getMessage());
		} else {
			Log.e("copywriter", "error");
		}
	}

	public static boolean putString(Context context, String name, String value) {
		// All four helpers share this one preferences file.
		SharedPreferences settings = context.getSharedPreferences("movie_copywriter_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString(name, value);
		// commit writes synchronously and returns whether the write succeeded.
		return edit.commit();
	}

	public static String getString(Context context, String name, String defaultStr) {
		SharedPreferences settings = context.getSharedPreferences("movie_copywriter_pref", Context.MODE_PRIVATE);
		return settings.getString(name, defaultStr);
	}

	public static boolean putInt(Context context, String name, int value) {
		SharedPreferences settings = context.getSharedPreferences("movie_copywriter_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putInt(name, value);
		return edit.commit();
	}

	public static int getInt(Context context, String name, int defaultInt) {
		SharedPreferences settings = context.getSharedPreferences("movie_copywriter_pref", Context.MODE_PRIVATE);
		return settings.getInt(name, defaultInt);
	}
}
