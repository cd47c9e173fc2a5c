/*
 * Keeps one process-wide record of the running flow: its kind, where to land when it ends, where
 * it started and where going back leads. Screens write and read the four fields through the shared
 * instance. Every field is null until first set, and a value stays until overwritten, because
 * nothing here resets it.
 */
package com.garnonix.wallet.sdk.bean;

/**
 * 记录当前业务流程：流程类型、完成后回到的页面、入口页面和返回页面。
 */
public class AppFlowManager {
    public enum FlowType {
        WalletBuy, GarnonixNotOpen, CardPay, RedeemWallet, ReBindBankCard, MyBank
    }

    public enum FlowTarget {
        PayConfirmActivity, MyWalletMainActivity
    }

    /**
     * Created when the class loads, so getInstance never returns null and every caller sees the
     * same fields.
     */
    private static final AppFlowManager instance = new AppFlowManager();

    private FlowType flowType;
    private FlowTarget flowTarget;
    private Class<?> entryPage;
    private Class<?> backClass;

    public static AppFlowManager getInstance() {
        return instance;
    }

    public FlowType getFlowType() {
        return flowType;
    }

    public void setFlowType(FlowType flowType) {
        this.flowType = flowType;
    }

    public FlowTarget getFlowTarget() {
        return flowTarget;
    }

    public void setFlowTarget(FlowTarget flowTarget) {
        this.flowTarget = flowTarget;
    }

    public Class<?> getEntryPage() {
        return entryPage;
    }

    public void setEntryPage(Class<?> entryPage) {
        this.entryPage = entryPage;
    }

    public Class<?> getBackClass() {
        return backClass;
    }

    public void setBackClass(Class<?> backClass) {
        this.backClass = backClass;
    }
}
