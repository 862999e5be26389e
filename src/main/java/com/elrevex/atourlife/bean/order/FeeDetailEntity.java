/*
 * Holds the fee breakdown that OrderDetailBean exposes through getFeeDetail: an old and a new
 * total, coupon type and value, nights, points and their money equivalent, store value, deposit
 * value, and per-room fee lines as FeeDetailsEntity items. The totals, couponsValue and
 * pointToMoney are doubles, while pointsValue, storeValue and depositValue are ints. Arithmetic
 * that mixes them widens the ints to double.
 */
package com.elrevex.atourlife.bean.order;

import java.util.List;

public class FeeDetailEntity {
	private int couponsType;
	private double couponsValue;
	private double newTotal;
	private int nights;
	private double oldTotal;
	private double pointToMoney;
	private int pointsValue;
	private int storeValue;
	private int depositValue;
	/**
	 * Same line type as CalculateOrderBean.feeDetails, so both beans describe room fees in one
	 * shape.
	 */
	private List<FeeDetailsEntity> items;

	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}

	public void setCouponsValue(double couponsValue) {
		this.couponsValue = couponsValue;
	}

	public void setNewTotal(double newTotal) {
		this.newTotal = newTotal;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}

	public void setOldTotal(double oldTotal) {
		this.oldTotal = oldTotal;
	}

	public void setPointToMoney(double pointToMoney) {
		this.pointToMoney = pointToMoney;
	}

	public void setPointsValue(int pointsValue) {
		this.pointsValue = pointsValue;
	}

	public void setStoreValue(int storeValue) {
		this.storeValue = storeValue;
	}


	public void setItems(List<FeeDetailsEntity> items) {
		this.items = items;
	}

	public int getCouponsType() {
		return couponsType;
	}

	public double getCouponsValue() {
		return couponsValue;
	}

	public double getNewTotal() {
		return newTotal;
	}

	public int getNights() {
		return nights;
	}

	public double getOldTotal() {
		return oldTotal;
	}

	public double getPointToMoney() {
		return pointToMoney;
	}

	public int getPointsValue() {
		return pointsValue;
	}

	public int getStoreValue() {
		return storeValue;
	}

	public int getDepositValue() {
		return depositValue;
	}

	public void setDepositValue(int depositValue) {
		this.depositValue = depositValue;
	}

	public List<FeeDetailsEntity> getItems() {
		return items;
	}
}
