/*
 * Holds one service record as a LitePal-persisted row that is also Java-serializable: identifiers,
 * provider and contact details, descriptive text, companion app download, image, package and
 * version data, and availability, install and subscription flags. Values move only through plain
 * getters and setters. No method derives, defaults or validates anything, so whatever a caller
 * sets is what gets stored. Flags, states and types are all Strings, and the type and status
 * constants declared at the top are Strings as well, so any comparison between them needs equals
 * rather than ==. toString prints every instance field for logging.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal map the instance fields below to table columns, so renaming
 * or retyping a field changes the column it maps to. Implementing Serializable lets a whole
 * instance be written to an object stream.
 */
public class Service extends DataSupport implements Serializable {
    /**
     * Fixed stream version for Java serialization, which reads it whatever its access modifier.
     * Changing the number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -1684719329075585089L;
    /**
     * Match the values described on serviceType. Compare with the constant on the left, as in
     * TYPE_PRESET.equals(service.getServiceType()), which also returns false instead of throwing
     * when the type is null.
     */
    public static final String TYPE_PRESET = "1";
    public static final String TYPE_NOT_PRESET = "2";

    /**
     * Action-style constant whose prefix is not this class's package. Nothing in this class reads
     * it, so its users can only be found by searching for the full string.
     */
    public static final String ACTION_SERVICE_INSTALL_SUCCESS = "com.telrodex.shankephone.ACTION_SERVICE_INSTALL_SUCCESS";

    /** 预装完成 */
    public static final String STATUS_PRE_INSTALL = "18020";
    /** 预激活 */
    public static final String STATUS_PRE_ACTIVATE = "18021";
    /** 个人化失败 */
    public static final String STATUS_PESONNAL_FAIL = "18029";
    /** 已安装完成 */
    public static final String STATUS_INSTALLED = "18030";
    /** 预卸载 */
    public static final String STATUS_PRE_UNINSTALL = "18040";
    /** 已锁定 */
    public static final String STATUS_LOCKED = "18070";
    /** 已退卡 */
    public static final String STATUS_REFUND_CARD = "18092";



    /**
     * Primitive int, so it reads 0 until assigned. LitePal treats a field named id as the table's
     * generated row key, kept apart from the business key serviceId.
     */
    private int id;

    /**
     * Business identifier of the service. No annotation or check here makes it unique, so two
     * stored rows may carry the same value.
     */
    private String serviceId;
    private String serviceName;
    private String serviceDisplayCategoryId;
    private String serviceProviderId;
    private String serviceProviderName;
    /**
     * Like every field ending in Yn, this is a String whose allowed values are not fixed in this
     * class. Null means it was never set, so callers should compare with the literal on the left.
     */
    private String nfcServiceYn; //是否NFC服务
    private String regNeededYn; //是否需要实名注册
    /**
     * Unvalidated String. If it is checked against the STATUS_ constants, equals is required,
     * because == compares references and may be false even when the text matches, for example when
     * the value came from JSON parsing.
     */
    private String serviceState;
    private String serviceDesc;
    private String appletAid;
    private String tnc;
    private String subscriptionPrerequisiteDesc; //申办条件说明
    private String subscriptionProcessDesc; //申办流程操作说明
    private String contactPhoneNum; //服务商电话
    private String contactEmail; //服务商邮箱
    private String contactUrl; //服务商网址
    private String spDeviceAppUseYn;
    private String appDownloadUrl; //APP包程序下载Url
    private String appPackageName; //APP包程序包名，用户检测APP是否安装
    private String appMainImageUrl; //APP包程序主界面图片url
    private String appIconImageUrl; //APP包程序主界面ICON图片url
    private String appDetailImageUrl; //APP主界面图片
    private String serviceType; //1为预置服务，2为非预置服务
    private String serviceAvailableYn; //服务是否可用
    private String serviceInstallYn; //该服务是否按安装
    private String firstOpenYn; //该服务是否第一次打开
    /**
     * Kept as text, so "0" and "1" must be compared as strings. Integer parsing would throw
     * NumberFormatException on null or unexpected values.
     */
    private String serviceSubscriptionState; //0:服务可申办，1：服务已申办
    private String appVersionName; //app当前版本号
    /**
     * Primitive int, so a record whose order was never set reads 0 and ties with one explicitly
     * set to 0 when sorted by this field.
     */
    private int orderNum; //顺序号
    private String upgradeMandatoryYn; //是否必须升级

    private String appVersionDesc;
    private String launcherClass;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpgradeMandatoryYn() {
        return upgradeMandatoryYn;
    }

    public void setUpgradeMandatoryYn(String upgradeMandatoryYn) {
        this.upgradeMandatoryYn = upgradeMandatoryYn;
    }

    public String getAppVersionDesc() {
        return appVersionDesc;
    }

    public void setAppVersionDesc(String appVersionDesc) {
        this.appVersionDesc = appVersionDesc;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getLauncherClass() {
        return launcherClass;
    }

    public void setLauncherClass(String launcherClass) {
        this.launcherClass = launcherClass;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceAvailableYn() {
        return serviceAvailableYn;
    }

    public void setServiceAvailableYn(String serviceAvailableYn) {
        this.serviceAvailableYn = serviceAvailableYn;
    }

    public String getServiceInstallYn() {
        return serviceInstallYn;
    }

    public void setServiceInstallYn(String serviceInstallYn) {
        this.serviceInstallYn = serviceInstallYn;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDisplayCategoryId() {
        return serviceDisplayCategoryId;
    }

    public void setServiceDisplayCategoryId(String serviceDisplayCategoryId) {
        this.serviceDisplayCategoryId = serviceDisplayCategoryId;
    }

    public String getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(String serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    public String getNfcServiceYn() {
        return nfcServiceYn;
    }

    public void setNfcServiceYn(String nfcServiceYn) {
        this.nfcServiceYn = nfcServiceYn;
    }

    public String getRegNeededYn() {
        return regNeededYn;
    }

    public void setRegNeededYn(String regNeededYn) {
        this.regNeededYn = regNeededYn;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getAppletAid() {
        return appletAid;
    }

    public void setAppletAid(String appletAid) {
        this.appletAid = appletAid;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getSubscriptionPrerequisiteDesc() {
        return subscriptionPrerequisiteDesc;
    }

    public void setSubscriptionPrerequisiteDesc(String subscriptionPrerequisiteDesc) {
        this.subscriptionPrerequisiteDesc = subscriptionPrerequisiteDesc;
    }

    public String getSubscriptionProcessDesc() {
        return subscriptionProcessDesc;
    }

    public void setSubscriptionProcessDesc(String subscriptionProcessDesc) {
        this.subscriptionProcessDesc = subscriptionProcessDesc;
    }

    public String getContactPhoneNum() {
        return contactPhoneNum;
    }

    public void setContactPhoneNum(String contactPhoneNum) {
        this.contactPhoneNum = contactPhoneNum;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getSpDeviceAppUseYn() {
        return spDeviceAppUseYn;
    }

    public void setSpDeviceAppUseYn(String spDeviceAppUseYn) {
        this.spDeviceAppUseYn = spDeviceAppUseYn;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppMainImageUrl() {
        return appMainImageUrl;
    }

    public void setAppMainImageUrl(String appMainImageUrl) {
        this.appMainImageUrl = appMainImageUrl;
    }

    public String getAppIconImageUrl() {
        return appIconImageUrl;
    }

    public void setAppIconImageUrl(String appIconImageUrl) {
        this.appIconImageUrl = appIconImageUrl;
    }

    public String getAppDetailImageUrl() {
        return appDetailImageUrl;
    }

    public void setAppDetailImageUrl(String appDetailImageUrl) {
        this.appDetailImageUrl = appDetailImageUrl;
    }

    /**
     * Static accessor for the same serialVersionUID constant. It needs no instance and returns
     * exactly the value declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Stores any string as given, including null. Nothing here restricts it to TYPE_PRESET or
     * TYPE_NOT_PRESET, so an unexpected code such as "3" is kept unchanged.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getFirstOpenYn() {
        return firstOpenYn;
    }

    public void setFirstOpenYn(String firstOpenYn) {
        this.firstOpenYn = firstOpenYn;
    }

    public String getServiceSubscriptionState() {
        return serviceSubscriptionState;
    }

    public void setServiceSubscriptionState(String serviceSubscriptionState) {
        this.serviceSubscriptionState = serviceSubscriptionState;
    }

    @Override
    public String toString() {
        // Concatenates the class's own 33 fields in declaration order, and nothing from
        // DataSupport, for example Service{id=0, serviceId='null', ...}. Null fields print as null
        // through string concatenation. orderNum is quoted like the strings although it is an int,
        // giving orderNum='0'. A new field appears here only if it is added by hand.
        return "Service{" +
                "id=" + id +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceDisplayCategoryId='" + serviceDisplayCategoryId + '\'' +
                ", serviceProviderId='" + serviceProviderId + '\'' +
                ", serviceProviderName='" + serviceProviderName + '\'' +
                ", nfcServiceYn='" + nfcServiceYn + '\'' +
                ", regNeededYn='" + regNeededYn + '\'' +
                ", serviceState='" + serviceState + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", appletAid='" + appletAid + '\'' +
                ", tnc='" + tnc + '\'' +
                ", subscriptionPrerequisiteDesc='" + subscriptionPrerequisiteDesc + '\'' +
                ", subscriptionProcessDesc='" + subscriptionProcessDesc + '\'' +
                ", contactPhoneNum='" + contactPhoneNum + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", contactUrl='" + contactUrl + '\'' +
                ", spDeviceAppUseYn='" + spDeviceAppUseYn + '\'' +
                ", appDownloadUrl='" + appDownloadUrl + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appMainImageUrl='" + appMainImageUrl + '\'' +
                ", appIconImageUrl='" + appIconImageUrl + '\'' +
                ", appDetailImageUrl='" + appDetailImageUrl + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", serviceAvailableYn='" + serviceAvailableYn + '\'' +
                ", serviceInstallYn='" + serviceInstallYn + '\'' +
                ", firstOpenYn='" + firstOpenYn + '\'' +
                ", serviceSubscriptionState='" + serviceSubscriptionState + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", upgradeMandatoryYn='" + upgradeMandatoryYn + '\'' +
                ", appVersionDesc='" + appVersionDesc + '\'' +
                ", launcherClass='" + launcherClass + '\'' +
                '}';
    }
}
