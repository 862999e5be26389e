/*
 * Describes one coupon-style option for an order: count limits, discount type and name, rule text,
 * value and voucher info. It can also copy itself. Every field is a primitive or a String, so a
 * copy made by clone stands apart from the original.
 */
package com.elrevex.atourlife.bean.order;

import java.io.Serializable;

public class CouponAccommodationEntity implements  Serializable,Cloneable{
	private int count;
	private int maxCount;
	private int disType;
	private String disTypeName;
	private int memberCount;
	private String rule;
	private int value;
	private int minCount;
	private String voucherInfo;

	public void setCount(int count) {
		this.count = count;
	}

	public void setMaxCount(int maxCount){
		this.maxCount = maxCount;
	}

	public void setDisType(int disType) {
		this.disType = disType;
	}

	public void setDisTypeName(String disTypeName) {
		this.disTypeName = disTypeName;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getCount() {
		return count;
	}

	public int getMaxCount(){
		return maxCount;
	}

	public int getDisType() {
		return disType;
	}

	public String getDisTypeName() {
		return disTypeName;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getRule() {
		return rule;
	}

	public int getValue() {
		return value;
	}

	public int getMinCount(){
		return minCount;
	}

	public void setMinCount(int minCount){
		this.minCount = minCount;
	}

	public String getVoucherInfo() {
		return voucherInfo;
	}

	public void setVoucherInfo(String voucherInfo) {
		this.voucherInfo = voucherInfo;
	}
	/**
	 * Uses Object.clone for a field-by-field copy. The class implements Cloneable, so that call
	 * does not throw. Because Strings cannot change, setting any field on the copy leaves the
	 * original as it was.
	 */
	public CouponAccommodationEntity clone(){
		CouponAccommodationEntity couponAccommodationEntity = null;
		try {
			couponAccommodationEntity= (CouponAccommodationEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return couponAccommodationEntity;
	}
}
