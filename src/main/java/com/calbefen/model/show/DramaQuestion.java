/*
 * Serializable quiz model in three levels: DramaQuestion holds the flag, the hint and a list of
 * QuestionVO, and each QuestionVO has a number, a description and a list of OptionVO choices.
 * Fields are public, and each list also has a getter and a setter.
 */
package com.calbefen.model.show;

import java.io.Serializable;
import java.util.List;

/**
 * Quiz a buyer may have to pass before buying tickets of a performance: whether answering is
 * needed, a hint for the quiz, and its questions with their options.
 */
public class DramaQuestion implements Serializable {
    public boolean needAnswer;
    public String questionHint;
    public List<QuestionVO> questionVOList;

    public List<QuestionVO> getQuestionVOList() {
        return questionVOList;
    }

    public void setQuestionVOList(List<QuestionVO> questionVOList) {
        this.questionVOList = questionVOList;
    }

    public static class QuestionVO implements Serializable {
        public int questionSerialNum;
        public String description;
        public List<OptionVO> optionVOList;

        public List<OptionVO> getOptionVOList() {
            return optionVOList;
        }

        public void setOptionVOList(List<OptionVO> optionVOList) {
            this.optionVOList = optionVOList;
        }

        /**
         * Java serialization and Gson both skip transient fields, so an option that is
         * deserialized always starts with isChecked false.
         */
        public static class OptionVO implements Serializable {
            public int serialNum;
            public String selection;
            /**
             * Whether the user picked this option; kept on the screen only.
             */
            public transient boolean isChecked;
        }
    }
}
