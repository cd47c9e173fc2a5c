/*
 * Sends the security-question requests: fetching the predefined questions and the user's own,
 * checking two answers, replacing questions, resetting the trade password by answers, and
 * resetting questions with an SMS code and trade password. Every method follows the same path:
 * token map, added fields, signature over the full map, then an asynchronous post to a relative
 * endpoint, with the answer handed to the caller's handler. Key names are literal and differ
 * between methods (questionID, questionId, questionId_old1), so each must be kept exactly as
 * written for its endpoint.
 */
package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

public class QuestionApi {

    /**
     * Sends nothing beyond the device, timestamp and token fields built by buildTokenParams.
     */
    public static void getPreDefineQuestions(Context context,
                                             AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("question/getPreDefineQuestions.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    public static void getUserDefineQuestion(Context context, String userId,
                                             AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        // The user id goes in alongside the token; this request has no other fields.
        requestParams.put("userId", userId);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("question/getUserDefineQuestion.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 接口用来判断填写的问题是否可以进入修改流程
     *
     * @param accountName   登陆账号
     * @param userId        用户代码
     * @param questionId    第一个问题ID
     * @param reply         第一个问题答案
     * @param questionId1   第二个问题ID
     * @param reply1        第二个问题答案
     */
    public static void checkUserQuestion(Context context, String accountName, String userId,
                                         String questionId, String reply,
                                         String questionId1, String reply1,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler) {

        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("accountName", accountName);
        requestParams.put("userId", userId);
        // The two question/answer pairs use the keys questionID/reply and questionID1/reply1. The
        // answers are sent as given, not encrypted.
        requestParams.put("questionID", questionId);
        requestParams.put("reply", reply);
        requestParams.put("questionID1", questionId1);
        requestParams.put("reply1", reply1);
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("question/checkUserQuestion.do", signedRequestParams,
                asyncHttpResponseHandler);
    }


    /**
     * 修改用户密保问题
     *
     * @param userId          用户代码
     * @param oldQuestionId1  原第一个问题ID
     * @param oldReply1       原第一个问题答案
     * @param oldQuestionId2  原第二个问题ID
     * @param oldReply2       原第二个问题答案
     * @param questionId      第一个问题ID
     * @param reply           第一个问题答案
     * @param questionId1     第二个问题ID
     * @param reply1          第二个问题答案
     * @param questionID2     第三个问题ID
     * @param reply2          第三个问题答案
     */
    public static void modifyUserQuestion(Context context, String userId,
                                          String oldQuestionId1, String oldReply1,
                                          String oldQuestionId2, String oldReply2,
                                          String questionId, String reply,
                                          String questionId1, String reply1,
                                          String questionID2, String reply2,
                                          AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("userId", userId);
        // The old answers use the underscore keys questionId_old1 and reply_old1, while the new
        // pairs below use questionID, questionID1 and questionID2.
        requestParams.put("questionId_old1", oldQuestionId1);
        requestParams.put("reply_old1", oldReply1);
        requestParams.put("questionId_old2", oldQuestionId2);
        requestParams.put("reply_old2", oldReply2);

        // The new set has three pairs, suffixed with nothing, 1 and 2, against the two old pairs
        // numbered 1 and 2.
        requestParams.put("questionID", questionId);
        requestParams.put("reply", reply);
        requestParams.put("questionID1", questionId1);
        requestParams.put("reply1", reply1);
        requestParams.put("questionID2", questionID2);
        requestParams.put("reply2", reply2);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("question/modifyUserQuestion.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 用户通过密保问题重置交易密码
     *
     * @param accountName        登陆账号
     * @param newTradePwd        新交易密码
     * @param questionId        第一个问题ID
     * @param reply             第一个问题答案
     * @param questionId1       第二个问题ID
     * @param reply1            第二个问题答案
     * @param asyncHttpResponseHandler
     *          异步响应
     */
    public static void findUserTradePwdByQuestion(Context context, String accountName,
                                                  String questionId, String reply,
                                                  String questionId1, String reply1,
                                                  String newTradePwd,
                                                  AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("accountName", accountName);
        // Only the new trade password is encrypted. If encryption fails, the key holds null and
        // the request is still signed and sent.
        requestParams.put("newTradePWD", RequestParamUtil.encryptPassword(newTradePwd));
        // Here the ID keys are questionId and questionId1 with a lower-case d, unlike the
        // questionID keys checkUserQuestion sends with the same two answers.
        requestParams.put("questionId", questionId);
        requestParams.put("reply", reply);
        requestParams.put("questionId1", questionId1);
        requestParams.put("reply1", reply1);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("account/findUserTradePwdByQuestion.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * Resets the security questions using an SMS code and the trade password instead of the old
     * answers. It sends userId, mobile, authCode, accountName, the encrypted password and three
     * new question/answer pairs to question/modifyUserQuestionReset.do.
     */
    public static void modifyUserQuestionReset(Context context, String userId, String mobile,
                                               String accountName,
                                               String authCode, String tradePwd,
                                               String questionID, String reply,
                                               String questionID1, String reply1,
                                               String questionID2, String reply2,
                                          AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("userId", userId);
        requestParams.put("mobile", mobile);
        requestParams.put("authCode", authCode);
        requestParams.put("accountName", accountName);
        // The password key here is tradePwd, not the tradePWD used by the purchase and redemption
        // calls. The value is the ciphertext, or null if encryption failed.
        requestParams.put("tradePwd", RequestParamUtil.encryptPassword(tradePwd));

        requestParams.put("questionID", questionID);
        requestParams.put("reply", reply);
        requestParams.put("questionID1", questionID1);
        requestParams.put("reply1", reply1);
        requestParams.put("questionID2", questionID2);
        requestParams.put("reply2", reply2);

        // Signing comes last so the signature covers all eleven added fields plus the base and
        // token ones.
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("question/modifyUserQuestionReset.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

}
