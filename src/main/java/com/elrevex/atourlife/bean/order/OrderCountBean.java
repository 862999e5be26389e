/*
 * Holds four order counters: all orders, and those not checked in, not commented and not paid.
 * Each is an independent int, and the bean does not derive any count from another.
 */
package com.elrevex.atourlife.bean.order;

public class OrderCountBean {

	private int allCount;
	private int notCheckInCount;
	private int notCommentCount;
	private int notPayCount;

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getNotCheckInCount() {
		return notCheckInCount;
	}

	public void setNotCheckInCount(int notCheckInCount) {
		this.notCheckInCount = notCheckInCount;
	}

	public int getNotCommentCount() {
		return notCommentCount;
	}

	public void setNotCommentCount(int notCommentCount) {
		this.notCommentCount = notCommentCount;
	}

	public int getNotPayCount() {
		return notPayCount;
	}

	public void setNotPayCount(int notPayCount) {
		this.notPayCount = notPayCount;
	}
}
