package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class ValidateQuestionRequest implements Serializable {

    public String performanceId;
    public Map<Integer, Integer> answerRequests;

    /**
     * The map is stored by reference, so later changes by the caller show in the request.
     */
    public ValidateQuestionRequest(String performanceId, Map<Integer, Integer> answerRequests) {
        this.performanceId = performanceId;
        this.answerRequests = answerRequests;
    }
}
