/*
 * Carries the priced result of an order calculation as plain getters and setters. It holds a total
 * and a default amount, coupon and free-room availability and counts, and the deposit amount, tips
 * and tag. It also holds the contact mobile and name, a repeat token, invoice data, the check-in
 * guest, remark tags, alert texts, and three lists: coupon options, per-room fee lines and
 * membership rights. Lists and nested objects are stored by reference, so a caller that edits a
 * list it got from a getter changes this bean's state too. Fields that are never set stay null or
 * zero.
 */
package com.elrevex.atourlife.bean.order;

import com.elrevex.atourlife.bean.InvoiceInfoBean;

import java.util.List;

public class CalculateOrderBean {
	private int amount;
	private int canUseCoupons;
	private int canUseFreeRoom;
	private String cancelTips;
	private int couponsAmount;
	private int couponsCount;
	private int defaultAmount;
	/**
	 * Stored as a double although both accessors use int; see getDepositAmount for how the value
	 * is read back.
	 */
	private double depositAmount;
	private String depositTips;
	private String depositTag;
	private int freeRoomCount;
	private String mobile;
	/**
	 * An opaque string that is only stored and read back through getRepeatToken; nothing here
	 * builds or checks it.
	 */
	private String repeatToken;
	private InvoiceInfoBean invoice;
	/**
	 * Same entry type that OrderDetailBean uses for memberAccommodationList.
	 */
	private List<CouponAccommodationEntity> couponAccommodationList;
	private List<FeeDetailsEntity> feeDetails;
	private List<MebRightsEntity> mebRights;
	private String orderAlertTips;
	/**
	 * Despite the is prefix this is a String, read through getIsForeignGuestsTip rather than
	 * through a boolean accessor.
	 */
	private String isForeignGuestsTip;

	private CheckInUserEntity checkinUser;
	private String name;
	private List<String> remarkTagList;

	public String getDepositTag() {
		return depositTag;
	}

	public void setDepositTag(String depositTag) {
		this.depositTag = depositTag;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCanUseCoupons(int canUseCoupons) {
		this.canUseCoupons = canUseCoupons;
	}

	public void setCanUseFreeRoom(int canUseFreeRoom) {
		this.canUseFreeRoom = canUseFreeRoom;
	}

	public void setCancelTips(String cancelTips) {
		this.cancelTips = cancelTips;
	}

	public void setCouponsAmount(int couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public void setCouponsCount(int couponsCount) {
		this.couponsCount = couponsCount;
	}

	public void setDefaultAmount(int defaultAmount) {
		this.defaultAmount = defaultAmount;
	}

	/**
	 * The int is widened to double, so a value that arrives this way is always whole; for example,
	 * 300 is stored as 300.0.
	 */
	public void setDepositAmount(int depositAmount) {
		this.depositAmount = depositAmount;
	}

	public void setDepositTips(String depositTips) {
		this.depositTips = depositTips;
	}

	public void setFreeRoomCount(int freeRoomCount) {
		this.freeRoomCount = freeRoomCount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public void setRepeatToken(String repeatToken) {
		this.repeatToken = repeatToken;
	}


	public int getAmount() {
		return amount;
	}

	public int getCanUseCoupons() {
		return canUseCoupons;
	}

	public int getCanUseFreeRoom() {
		return canUseFreeRoom;
	}

	public String getCancelTips() {
		return cancelTips;
	}

	public int getCouponsAmount() {
		return couponsAmount;
	}

	public int getCouponsCount() {
		return couponsCount;
	}

	public int getDefaultAmount() {
		return defaultAmount;
	}

	/**
	 * Casts the double back to int, which drops any fraction toward zero: 300.0 returns 300, and a
	 * stored 299.9 would return 299.
	 */
	public int getDepositAmount() {
		return (int) depositAmount;
	}

	public String getDepositTips() {
		return depositTips;
	}


	public int getFreeRoomCount() {
		return freeRoomCount;
	}

	public String getMobile() {
		return mobile;
	}


	public String getRepeatToken() {
		return repeatToken;
	}

	public InvoiceInfoBean getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceInfoBean invoice) {
		this.invoice = invoice;
	}

	public List<FeeDetailsEntity> getFeeDetails() {
		return feeDetails;
	}

	public void setFeeDetails(List<FeeDetailsEntity> feeDetails) {
		this.feeDetails = feeDetails;
	}

	public List<MebRightsEntity> getMebRights() {
		return mebRights;
	}

	public void setMebRights(List<MebRightsEntity> mebRights) {
		this.mebRights = mebRights;
	}

	public void setCheckinUser(CheckInUserEntity checkinUser) {
		this.checkinUser = checkinUser;
	}

	public CheckInUserEntity getCheckinUser() {
		return checkinUser;
	}

	public List<CouponAccommodationEntity> getCouponAccommodationList() {
		return couponAccommodationList;
	}

	public String getIsForeignGuestsTip() {
		return isForeignGuestsTip;
	}

	public void setIsForeignGuestsTip(String isForeignGuestsTip) {
		this.isForeignGuestsTip = isForeignGuestsTip;
	}

	public void setCouponAccommodationList(List<CouponAccommodationEntity> couponAccommodationList) {
		this.couponAccommodationList = couponAccommodationList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getRemarkTagList() {
		return remarkTagList;
	}

	public void setRemarkTagList(List<String> remarkTagList) {
		this.remarkTagList = remarkTagList;
	}

	public String getOrderAlertTips() {
		return orderAlertTips;
	}

	public void setOrderAlertTips(String orderAlertTips) {
		this.orderAlertTips = orderAlertTips;
	}
}
