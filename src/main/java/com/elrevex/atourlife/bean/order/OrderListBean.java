/*
 * Holds one row of an order list: chain id and name, and stay start and end as text plus endTime
 * as a long. It also holds folioId, the state code and name, remaining time, room count, rate and
 * type, and the canCancel and rpActivityPayType ints. The rest are the tag id and show tag, the
 * main-guest flag, the buttons and a refund rate. Each accessor only stores or returns a field,
 * with no validation and no copying of lists.
 */
package com.elrevex.atourlife.bean.order;

import java.util.List;

public class OrderListBean {

	private int chainId;
	private String chainName;
	private String end;
	/**
	 * Kept alongside the String end; nothing here keeps the two consistent, so each one must be
	 * set separately.
	 */
	private long endTime;
	private int folioId;
	private int orderState;
	private String orderStateName;
	private long remainingTime;
	private int roomCount;
	private int roomRate;
	private String roomTypeName;
	private String start;
	private int uid;
	private int rpActivityPayType;
	private int canCancel;
	private boolean mainGuest;
	private int tagId;
	private List<OrderButtonsEntity> orderButtons;
	/**
	 * Stored as a float, but both accessors use int, so only whole values go in and come out
	 * through them.
	 */
	private float refundRate;
	private String showTag;

	public boolean isMainGuest() {
		return mainGuest;
	}

	public void setMainGuest(boolean mainGuest) {
		this.mainGuest = mainGuest;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public int getCanCancel() {
		return canCancel;
	}

	public void setCanCancel(int canCancel) {
		this.canCancel = canCancel;
	}

	public int getRpActivityPayType() {
		return rpActivityPayType;
	}

	public void setRpActivityPayType(int rpActivityPayType) {
		this.rpActivityPayType = rpActivityPayType;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setChainId(int chainId) {
		this.chainId = chainId;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setFolioId(int folioId) {
		this.folioId = folioId;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setRoomRate(int roomRate) {
		this.roomRate = roomRate;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setOrderButtons(List<OrderButtonsEntity> orderButtons) {
		this.orderButtons = orderButtons;
	}

	public int getChainId() {
		return chainId;
	}

	public String getChainName() {
		return chainName;
	}

	public String getEnd() {
		return end;
	}

	public int getFolioId() {
		return folioId;
	}

	public int getOrderState() {
		return orderState;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public int getRoomRate() {
		return roomRate;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public String getStart() {
		return start;
	}

	public int getUid() {
		return uid;
	}

	public List<OrderButtonsEntity> getOrderButtons() {
		return orderButtons;
	}

	/**
	 * Takes an int, which is widened into the float field. OrderDetailBean's setter takes a float
	 * instead, so code that copies a rate between the two beans must pass an int here.
	 */
	public void setRefundRate(int refundRate) {
		this.refundRate = refundRate;
	}

	/**
	 * The cast hands back what setRefundRate stored; for example, 80 in gives 80 out, since values
	 * set through it are whole.
	 */
	public int getRefundRate() {
		return (int)refundRate;
	}

	public String getShowTag() {
		return showTag;
	}

	public void setShowTag(String showTag) {
		this.showTag = showTag;
	}
}
