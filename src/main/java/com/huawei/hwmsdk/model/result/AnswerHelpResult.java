package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AnswerHelpType;

/**
 * AnswerHelpResult
 */
public class AnswerHelpResult {
    /**
     * Null until set. A switch on getAnswerHelpType throws NullPointerException if it was never
     * filled.
     */
    private AnswerHelpType answerHelpType;

    /**
     * The number is kept as a string, so its text is returned exactly as stored.
     */
    private String answerTo;

    /**
     * Sets answerHelpType.
     *
     * @param answerHelpType called answerHelp type.
     * @return param
     */
    public AnswerHelpResult setAnswerHelpType(AnswerHelpType answerHelpType) {
        this.answerHelpType = answerHelpType;
        return this;
    }

    /**
     * Gets answerHelpType.
     *
     * @return answerHelpType type.
     */
    public AnswerHelpType getAnswerHelpType() {
        return answerHelpType;
    }

    /**
     * Sets answerTo.
     *
     * @param answerTo AnswerTo number.
     * @return param
     */
    public AnswerHelpResult setAnswerTo(String answerTo) {
        this.answerTo = answerTo;
        return this;
    }

    /**
     * Gets answerTo.
     *
     * @return answerTo number.
     */
    public String getAnswerTo() {
        return answerTo;
    }
}
