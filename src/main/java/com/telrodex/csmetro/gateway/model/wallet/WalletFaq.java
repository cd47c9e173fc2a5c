/*
 * One FAQ entry made of a question and its answer, both read-only.
 */
package com.telrodex.csmetro.gateway.model.wallet;

public class WalletFaq {
    private String question;
    private String answer;

    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
}
