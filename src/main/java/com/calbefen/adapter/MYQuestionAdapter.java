package com.calbefen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.DramaQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  问题选项适配器
 */
public class MYQuestionAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Questions shown by the list, one row each. setData replaces the contents but keeps the same
     * list object.
     */
    public List<DramaQuestion.QuestionVO> mQuestions = new ArrayList<>();
    public Context mContext;
    /**
     * Maps each question's questionSerialNum to the serialNum of its chosen option. A question has
     * at most one entry, and a later click replaces the earlier one.
     */
    public Map<Integer, Integer> answerMap = new HashMap<>();



    public MYQuestionAdapter(Context context){
        this.mContext = context;


    }

    /**
     * Returns the map itself rather than a copy, so the caller sees answers from later clicks and
     * the clear in setData.
     */
    public Map<Integer, Integer> getAnswerMap(){
        return answerMap;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so each bind sets the text, tags and checked state from the model instead
     * of relying on what the reused row held.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        QuestionViewHolder holder;
        if (convertView == null) {
            holder = new QuestionViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.drama_question_item_layout, null);

            holder.questionNameTv = view.findViewById(R.id.question_name_txt);
            holder.questionRadioBtn1 = view.findViewById(R.id.question_btn1);
            holder.questionRadioBtn2 = view.findViewById(R.id.question_btn2);
            holder.questionRadioBtn3 = view.findViewById(R.id.question_btn3);
            holder.questionGroup = view.findViewById(R.id.question_group);
           view.setTag(holder);
        } else {
            view = convertView;
            holder = (QuestionViewHolder)view.getTag();
        }
        DramaQuestion.QuestionVO questionVO = mQuestions.get(position);
        if (!TextUtils.isEmpty(questionVO.description)){
            // The number is 1-based: position 0 with description "Seat?" shows "1.Seat?".
            holder.questionNameTv.setText((position+1)+"."+questionVO.description);
        }else{
            holder.questionNameTv.setText("");
        }

        //清除之前选择
        holder.questionGroup.clearCheck();
        resetOptionButton(holder.questionRadioBtn1);
        resetOptionButton(holder.questionRadioBtn2);
        resetOptionButton(holder.questionRadioBtn3);
        //设置RadioButton文字内容
        if (questionVO.getOptionVOList()!=null && !questionVO.getOptionVOList().isEmpty()){
           // Only the first three options have buttons (A, B, C); any option at index 3 or later
           // is not shown.
           int len = questionVO.getOptionVOList().size();
            for (int i = 0 ; i < len; i++){
                if (i == 0){
                    holder.questionRadioBtn1.setText("A. " + questionVO.getOptionVOList().get(i).selection);
                    // Each button carries two tags: the keyed tag holds the question, the plain
                    // tag holds the option. onClick reads both.
                    holder.questionRadioBtn1.setTag(R.id.question_id,questionVO);
                    holder.questionRadioBtn1.setTag(questionVO.getOptionVOList().get(i));
                    holder.questionRadioBtn1.setOnClickListener(this);
                    // The checked state comes from the option model, which onClick updates, so a
                    // selection survives scrolling the row away and back.
                    if (questionVO.getOptionVOList().get(i).isChecked){
                        holder.questionGroup.check(R.id.question_btn1);
                    }
                }else if (i == 1){
                    holder.questionRadioBtn2.setText("B. " + questionVO.getOptionVOList().get(i).selection);
                    holder.questionRadioBtn2.setTag(R.id.question_id,questionVO);
                    holder.questionRadioBtn2.setTag(questionVO.getOptionVOList().get(i));
                    holder.questionRadioBtn2.setOnClickListener(this);
                    if (questionVO.getOptionVOList().get(i).isChecked){
                        holder.questionGroup.check(R.id.question_btn2);
                    }
                }else if (i == 2){
                    holder.questionRadioBtn3.setText("C. " + questionVO.getOptionVOList().get(i).selection);
                    holder.questionRadioBtn3.setTag(R.id.question_id,questionVO);
                    holder.questionRadioBtn3.setTag(questionVO.getOptionVOList().get(i));
                    holder.questionRadioBtn3.setOnClickListener(this);
                    if (questionVO.getOptionVOList().get(i).isChecked){
                        holder.questionGroup.check(R.id.question_btn3);
                    }
                }

            }

        }

        return view;
    }

    private void resetOptionButton(RadioButton button) {
        button.setText("");
        button.setTag(R.id.question_id, null);
        button.setTag(null);
    }


    /**
     * Records the answer and marks only the clicked option as checked in its question's option
     * list, matching by serialNum. With no option tag, every option of the question is unchecked.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.question_btn1){
            DramaQuestion.QuestionVO questionTag = (DramaQuestion.QuestionVO) view.getTag(R.id.question_id);
            DramaQuestion.QuestionVO.OptionVO optionTag = (DramaQuestion.QuestionVO.OptionVO) view.getTag();
            if (questionTag!=null && optionTag!=null){
                // A later choice for the same question overwrites the earlier one.
                answerMap.put(questionTag.questionSerialNum, optionTag.serialNum);
            }
            if (questionTag != null) {
                for (DramaQuestion.QuestionVO.OptionVO item : questionTag.getOptionVOList()) {
                    if (optionTag != null && item.serialNum == (optionTag.serialNum)){
                        item.isChecked = true;
                    }else{
                        item.isChecked = false;
                    }

                }

            }

        }else if (view.getId() == R.id.question_btn2){
            DramaQuestion.QuestionVO questionTag = (DramaQuestion.QuestionVO) view.getTag(R.id.question_id);
            DramaQuestion.QuestionVO.OptionVO optionTag = (DramaQuestion.QuestionVO.OptionVO) view.getTag();
            if (questionTag!=null && optionTag!=null){
                answerMap.put(questionTag.questionSerialNum, optionTag.serialNum);
            }
            if (questionTag != null) {
                for (DramaQuestion.QuestionVO.OptionVO item : questionTag.getOptionVOList()) {
                    if (optionTag != null && item.serialNum == (optionTag.serialNum)){
                        item.isChecked = true;
                    }else{
                        item.isChecked = false;
                    }

                }

            }

        }else if (view.getId() == R.id.question_btn3 ){
            DramaQuestion.QuestionVO questionTag = (DramaQuestion.QuestionVO) view.getTag(R.id.question_id);
            DramaQuestion.QuestionVO.OptionVO optionTag = (DramaQuestion.QuestionVO.OptionVO) view.getTag();
            if (questionTag!=null && optionTag!=null){
                answerMap.put(questionTag.questionSerialNum, optionTag.serialNum);
            }
            if (questionTag != null) {
                for (DramaQuestion.QuestionVO.OptionVO item : questionTag.getOptionVOList()) {
                    if (optionTag != null && item.serialNum == (optionTag.serialNum)){
                        item.isChecked = true;
                    }else{
                        item.isChecked = false;
                    }

                }

            }
        }


    }

    /**
     * Loading new questions also discards every recorded answer. The argument must not be null,
     * since addAll throws on null.
     */
    public void setData(List<DramaQuestion.QuestionVO> result){
        answerMap.clear();
        mQuestions.clear();
        mQuestions.addAll(result);
        notifyDataSetChanged();
    }

    public static class QuestionViewHolder{
        public TextView questionNameTv;
        public RadioButton questionRadioBtn1;//A
        public RadioButton questionRadioBtn2;//B
        public RadioButton questionRadioBtn3;//C
        public RadioGroup questionGroup;
    }
}
