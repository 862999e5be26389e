/*
 * Carries the full view of one order. That covers the hotel chain's id, name, address, phone and
 * map position, and the stay start and end as text. It also covers the room type, count and rate,
 * the order state code and name, cancel and pay fields, contact, remark and invoice. Finally it
 * holds the fee breakdown in FeeDetailEntity, member coupon options, per-room entries and action
 * buttons. Every accessor reads or writes one field with no checks, and lists are shared by
 * reference. Most fields repeat those of OrderListBean, so keeping a shared field such as
 * refundRate consistent needs edits in both classes.
 */
package com.elrevex.atourlife.bean.order;

import com.elrevex.atourlife.bean.InvoiceInfoBean;

import java.util.List;

public class OrderDetailBean {
	private String cancelTips;
	/**
	 * An int rather than a boolean; nothing here maps its values to meanings.
	 */
	private int canCancel;
	private int rpActivityPayType;

	private String chainAddress;
	private int chainId;
	private String chainMobile;
	private String chainName;
	private String contractName;
	private String end;
	private FeeDetailEntity feeDetail;
	private int folioId;
	private InvoiceInfoBean invoice;
	/**
	 * Latitude and longitude are Strings, so a caller that needs numbers must parse them and
	 * handle null or malformed text.
	 */
	private String latitude;
	private String longitude;
	private String mobile;
	private int orderState;
	private String orderStateName;
	private String remark;
	private int roomCount;
	private int roomRate;
	private String roomTypeName;
	private String start;
	private int uid;
	/**
	 * A plain boolean, read through isMainGuest; OrderListBean has the same pair.
	 */
	private boolean mainGuest;
	private int tagId;
	private List<OrderButtonsEntity> orderButtons;
	private String mapRemark;
	/**
	 * A long whose unit this class does not fix; OrderListBean carries the same field.
	 */
	private long remainingTime;
	/**
	 * Reuses CouponAccommodationEntity, the type CalculateOrderBean lists as
	 * couponAccommodationList, so an entry's clone method can copy it before it is edited.
	 */
	private List<CouponAccommodationEntity> memberAccommodationList;
	private List<OrderRoomListBean> orderRoomList;
	/**
	 * Stored as a float but read back as an int; see getRefundRate.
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

	public String getCancelTips() {
		return cancelTips;
	}

	public void setCancelTips(String cancelTips) {
		this.cancelTips = cancelTips;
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

	public String getChainAddress() {
		return chainAddress;
	}

	public void setChainAddress(String chainAddress) {
		this.chainAddress = chainAddress;
	}

	public int getChainId() {
		return chainId;
	}

	public void setChainId(int chainId) {
		this.chainId = chainId;
	}

	public String getChainMobile() {
		return chainMobile;
	}

	public void setChainMobile(String chainMobile) {
		this.chainMobile = chainMobile;
	}

	public String getChainName() {
		return chainName;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public FeeDetailEntity getFeeDetail() {
		return feeDetail;
	}

	public void setFeeDetail(FeeDetailEntity feeDetail) {
		this.feeDetail = feeDetail;
	}

	public int getFolioId() {
		return folioId;
	}

	public void setFolioId(int folioId) {
		this.folioId = folioId;
	}

	public InvoiceInfoBean getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceInfoBean invoice) {
		this.invoice = invoice;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public int getRoomRate() {
		return roomRate;
	}

	public void setRoomRate(int roomRate) {
		this.roomRate = roomRate;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public List<OrderButtonsEntity> getOrderButtons() {
		return orderButtons;
	}

	public void setOrderButtons(List<OrderButtonsEntity> orderButtons) {
		this.orderButtons = orderButtons;
	}

	public String getMapRemark() {
		return mapRemark;
	}

	public void setMapRemark(String mapRemark) {
		this.mapRemark = mapRemark;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	/**
	 * Takes a float, so fractional rates are stored as given, unlike OrderListBean, whose setter
	 * takes an int.
	 */
	public void setRefundRate(float refundRate) {
		this.refundRate = refundRate;
	}

	/**
	 * Casts to int, which truncates toward zero: a stored 87.5f returns 87 and 99.99f returns 99.
	 * Callers of this getter never see the fraction.
	 */
	public int getRefundRate() {
		return (int)refundRate;
	}

	public List<CouponAccommodationEntity> getMemberAccommodationList() {
		return memberAccommodationList;
	}

	public void setMemberAccommodationList(List<CouponAccommodationEntity> memberAccommodationList) {
		this.memberAccommodationList = memberAccommodationList;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<OrderRoomListBean> getOrderRoomList() {
		return orderRoomList;
	}

	public void setOrderRoomList(List<OrderRoomListBean> orderRoomList) {
		this.orderRoomList = orderRoomList;
	}

	public String getShowTag() {
		return showTag;
	}

	public void setShowTag(String showTag) {
		this.showTag = showTag;
	}
}
