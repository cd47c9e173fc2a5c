/*
 * Pairs a question id with its display text as two nullable strings; QuestionBean inherits both
 * unchanged, so either type fits the same code.
 */
package com.garnonix.wallet.sdk.bean;

/**
 * 密保问题。
 */
public class SecurityQuestion {
    private String questionId;
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
