package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.TemplateRelativeLayout;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieOrderQuestion;
import com.meituan.android.movie.tradebase.orderdetail.intent.EndorseSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.QuestionSource;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Service-question card with a title row and up to three question shortcuts. A title-row click
 * goes out through endorsements(), and question clicks go out through questions().
 */
public class ServiceQuestionView extends TemplateRelativeLayout implements View.OnClickListener,
        EndorseSource<String>, QuestionSource<String> {

    public TextView question1View;
    public TextView question2View;
    public TextView question3View;
    public TextView titleView;

    // 背景点击
    public View titleLayout;

    public MovieOrderQuestion question;
    public PublishSubject<String> questionSubject = PublishSubject.create();


    public ServiceQuestionView(Context context) {
        super(context);
    }

    /**
     * Keeps at most 6 characters and appends "..."; for example, "ABCDEFGH" becomes "ABCDEF...".
     * Null or empty input becomes "".
     */
    public final String truncate(String question) {
        if (TextUtils.isEmpty(question)) {
            return "";
        }
        int l = 6;
        if (question.length() > l) {
            question = question.substring(0, l) + "...";
        }
        return question;
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.movie_view_order_service_question, this);
        titleView = (TextView) super.findViewById(R.id.movie_service_title);
        question1View = (TextView) super.findViewById(R.id.question_one);
        question2View = (TextView) super.findViewById(R.id.question_two);
        question3View = (TextView) super.findViewById(R.id.question_three);
        titleLayout = super.findViewById(R.id.movie_service_title_layout);
    }


    @Override
    public Observable<String> endorsements() {
        // Relies on setData having stored a question with non-null data before the title row is
        // clicked.
        return ClickObservable.clicks(titleLayout).throttleFirst(400,
                TimeUnit.MILLISECONDS).map((view) -> question.data.allQuestionURL);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        question1View.setOnClickListener(this);
        question2View.setOnClickListener(this);
        question3View.setOnClickListener(this);
        // onClick has no branch for the title row's id, so title clicks emit nothing on
        // questionSubject.
        titleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful setData are ignored.
        if (question == null) {
            return;
        }
        if (v.getId() == R.id.question_one) {
            // Indices 0 to 2 match the three question views in order.
            questionSubject.onNext(question.getQuestionUrl(0));
        } else if (v.getId() == R.id.question_two) {
            questionSubject.onNext(question.getQuestionUrl(1));
        } else if (v.getId() == R.id.question_three) {
            questionSubject.onNext(question.getQuestionUrl(2));
        }
    }

    public void setData(MovieOrderQuestion data) {
        // When hidden this way, the previously stored question is left unchanged.
        if (data == null || data.data == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        this.question = data;

        // A non-empty server title wins; otherwise the title falls back to the copy-store string.
        ViewUtils.setTextOrGone(titleView, !TextUtils.isEmpty(data.data.title) ? data.data.title : CopyWriterStore.getInstance().getStringRes(R.string.movie_order_question_title));
        ViewUtils.setTextOrGone(question1View, truncate(data.getQuestion(0)));
        ViewUtils.setTextOrGone(question2View, truncate(data.getQuestion(1)));
        ViewUtils.setTextOrGone(question3View, truncate(data.getQuestion(2)));
    }

    @Override
    public Observable<String> questions() {
        // questionSubject is a PublishSubject, so subscribers receive only clicks made after they
        // subscribe.
        return questionSubject;
    }

}
