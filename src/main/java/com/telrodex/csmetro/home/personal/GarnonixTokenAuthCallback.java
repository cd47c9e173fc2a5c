/*
 * Handles the outcome of a token request made for PersonalInfoFragment and uses it to refresh that
 * fragment's identity labels. Every callback except onFinish calls stopRefresh. On success, the
 * login state is checked first and then the response's isRealAuth flag, to pick the text shown.
 * onFinish then starts the fragment's user-info request, so the two requests always run one after
 * the other.
 */
package com.telrodex.csmetro.home.personal;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

//请求盘创api 回调
class GarnonixTokenAuthCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {

    /**
     * The fragment whose views and request methods every callback uses; it is set once in the
     * constructor.
     */
    final PersonalInfoFragment fragment;

    GarnonixTokenAuthCallback(PersonalInfoFragment personalInfoFragment) {
        this.fragment = personalInfoFragment;
    }

    @Override
    public void onStart() {
        this.fragment.stopRefresh();
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs getGarnonixTokenRs) {
        this.fragment.stopRefresh();
        // When no one is logged in, only the user id label changes, and the certification label
        // keeps whatever it showed before.
        if (!BizApplication.getInstance().isLogin()) {
            this.fragment.userIdView.setText(this.fragment.getString(R.string.un_login));
        } else if (getGarnonixTokenRs.isRealAuth()) {
            // The label comes out as "(" + text + ")"; for a certified string "Certified" it reads
            // "(Certified)".
            this.fragment.certifiedView.setText(String.format("(%s", this.fragment.getString(R.string.certified)) + ")");
        } else {
            this.fragment.certifiedView.setText(String.format("(%s", this.fragment.getString(R.string.uncertified)) + ")");
        }
    }

    @Override
    public void onBusinessError(Result result) {
        this.fragment.stopRefresh();
    }

    @Override
    public void onCancel() {
        this.fragment.stopRefresh();
    }

    @Override
    public void onError(Result result) {
        this.fragment.stopRefresh();
    }

    @Override
    public void onFailure(int i, Header[] headerArr) {
        this.fragment.stopRefresh();
    }

    @Override
    public void onFinish() {
        // This does not stop the refresh itself; it chains straight into requestUserInfo on the
        // fragment.
        this.fragment.requestUserInfo();
    }
}
