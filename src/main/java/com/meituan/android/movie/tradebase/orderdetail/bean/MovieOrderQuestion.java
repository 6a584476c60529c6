package com.meituan.android.movie.tradebase.orderdetail.bean;

import androidx.annotation.Keep;

import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ListUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieOrderQuestion implements Serializable {

    @Keep
    public static class ServiceQuestion implements Serializable {
        public int id;
        public String question;
        public String questionURL;
    }

    @Keep
    public static class MovieQuestionsData implements Serializable {
        public String title;
        public List<ServiceQuestion> questions;
        public String allQuestionURL;
    }

    public boolean success;
    public MovieQuestionsData data;

    public ServiceQuestion getIndexQuestion(int index) {
        return ListUtils.isValidIndex(getQuestions(), index) ? getQuestions().get(index) : null;
    }

    public String getQuestion(int index) {
        return getIndexQuestion(index) != null ? getIndexQuestion(index).question : "";
    }

    public String getQuestionUrl(int index) {
        return getIndexQuestion(index) != null ? getIndexQuestion(index).questionURL : "";
    }

    public List<ServiceQuestion> getQuestions() {
        return (data == null || CollectionUtils.isEmpty(data.questions)) ? null : data.questions;
    }
}
