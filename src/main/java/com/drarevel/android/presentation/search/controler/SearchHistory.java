package com.drarevel.android.presentation.search.controler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 搜索时的查询历史记录
 *
 */
public class SearchHistory {
    public SharedPreferences prefs;
    public ILoginSession loginSession;
    public static SearchHistory instance;
    public String keyword = "";
    public PublishSubject<List<String>> historySubject;

    public SearchHistory(Context context) {
        historySubject = PublishSubject.create();
        prefs = context.getSharedPreferences("movie_search_log", Context.MODE_PRIVATE);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
    }

    /**
     * Not synchronized. It keeps the application context, so the singleton holds no activity.
     */
    public static SearchHistory getInstance(Context context) {
        if(instance == null) {
            instance = new SearchHistory(context.getApplicationContext());
        }
        return instance;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Keeps at most 3 words, newest first and without duplicates: [a,b,c] plus d gives [d,a,b],
     * and [a,b,c] plus c gives [c,a,b]. Observers get the list before the write, even if commit()
     * fails. Returns false for a null or empty word.
     */
    public boolean addKeyword(String word) {
        if(TextUtils.isEmpty(word)) {
            return false;
        }
        List<String> history = readHistory();
        if(history == null) {
            history = new ArrayList<>();
        }
        if(history.contains(word)) {
            history.remove(word);
            history.add(0, word);
        } else {
            // Trims to 2 so the list holds 3 after the new word is inserted.
            while(history.size() >= 3) {
                history.remove(2);
            }
            history.add(0, word);
        }
        historySubject.onNext(history);
        return prefs.edit().putString(historyKey(), GsonProvider.getInstance().getGson().toJson(history)).commit();
    }


    public void removeKeyword(String word) {
        List<String> history = readHistory();
        if(history != null && history.contains(word)) {
            history.remove(word);
            historySubject.onNext(history);
            prefs.edit().putString(historyKey(), GsonProvider.getInstance().getGson().toJson(history)).commit();
        }
    }

    /**
     * apply() writes asynchronously, unlike the commit() used when adding or removing.
     */
    public void clear() {
        historySubject.onNext(new ArrayList<String>());
        prefs.edit().remove(historyKey()).apply();
    }

    /**
     * Returns null, not an empty list, when nothing is stored.
     */
    public final List<String> readHistory() {
        String json = prefs.getString(historyKey(), "");
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Reads the stored list when subscribed and emits it first (null if nothing is stored), then
     * each later change from add, remove or clear.
     */
    public Observable<List<String>> observeHistory() {
        if(historySubject == null) {
            historySubject = PublishSubject.create();
        }
        return historySubject.startWith(Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return readHistory();
            }
        }));
    }

    /**
     * The key depends on login state, user id and keyword, so changing any of them switches lists.
     * User 42 with keyword "movie" gives "keyWords_42movie".
     */
    public final String historyKey() {
        return (loginSession.isLogin() ? "keyWords_" + loginSession.getUserId() : "keyWords_") + keyword;
    }
}
