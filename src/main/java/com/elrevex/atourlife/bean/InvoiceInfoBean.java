/*
 * Holds an invoice application: company and bank details, invoice type and pickup choice,
 * recipient contact, state fields and a nested Address, all as plain fields with unchecked
 * accessors. It implements Serializable, so writing an instance also writes the Address it refers
 * to, which must itself be serializable for that to succeed.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**发票申请信息*/
public class InvoiceInfoBean implements Serializable{

    /**开户账号*/
    private String account;

    /**公司地址*/
    private String address;

    /**开户行*/
    private String bank;

    /**营业执照注册号*/
    private String businessCode;

    /**
     * checkedState and state below are independent ints; nothing here ties them together or limits
     * their range.
     */
    private int checkedState;

    /**
     * Timestamps are raw strings; no parsing or ordering check happens here.
     */
    private String createTime;

    /**
     * Field named getAddress, so its accessors are getGetAddress and setGetAddress; it is a
     * separate string from address above and from addressInfo below.
     */
    private String getAddress;

    /**领取方式*/
    private int getType;

    private int invoiceId;

    /**发票备注*/
    private String memo;

    private String modifyTime;

    /**抬头*/
    private String name;

    /**识别码*/
    private String recognitionCode;

    private int state;

    /**固定电话*/
    private String telephone;

    /**发票种类*/
    private int type;

    private int uid;

    /**
     * Recipient name and mobile are kept apart from telephone, the fixed-line number, and have
     * their own accessors at the end of the class.
     */
    private String recipientsName;

    private String recipientsMobile;

    /**
     * Typed as Address; getAddressInfo returns the stored reference, or null when it was never
     * set.
     */
    private Address addressInfo;

    public Address getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(Address addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setCheckedState(int checkedState) {
        this.checkedState = checkedState;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecognitionCode(String recognitionCode) {
        this.recognitionCode = recognitionCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getBank() {
        return bank;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public int getCheckedState() {
        return checkedState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGetAddress() {
        return getAddress;
    }

    /**
     * The doubled prefix follows from the field name getType; tools that derive property names
     * from accessors will name this property getType.
     */
    public int getGetType() {
        return getType;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getMemo() {
        return memo;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getRecognitionCode() {
        return recognitionCode;
    }

    public int getState() {
        return state;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getRecipientsMobile() {
        return recipientsMobile;
    }

    public void setRecipientsMobile(String recipientsMobile) {
        this.recipientsMobile = recipientsMobile;
    }

    public String getRecipientsName() {
        return recipientsName;
    }

    public void setRecipientsName(String recipientsName) {
        this.recipientsName = recipientsName;
    }
}
