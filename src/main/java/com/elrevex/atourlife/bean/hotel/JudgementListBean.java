/*
 * Holds one review entry as plain mutable data: the reviewer's nickname and head icon, text
 * content, creation date as text, a numeric score, a feed id, attached images as
 * FreeShootImageList items, and replies as strings. Every field keeps its Java default (null, 0 or
 * 0.0f) until a setter runs. No method checks what it is given, and the setters store the
 * references they receive.
 */
package com.elrevex.atourlife.bean.hotel;

import com.elrevex.atourlife.bean.dbeen.FreeShootImageList;

import java.util.List;

public class JudgementListBean
{

	private String chainName;
	private String content;
	private String createDate;
	private int feedId;
	private String headIcon;
	private List<FreeShootImageList> judgementImageList;
	private String nickName;
	private List<String> replies;
	/**
	 * Kept as float, and two setScore overloads write it, so both whole and fractional scores fit.
	 */
	private float score;

	public void setChainName(String chainName)
	{
		this.chainName = chainName;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	public void setFeedId(int feedId)
	{
		this.feedId = feedId;
	}

	public void setHeadIcon(String headIcon)
	{
		this.headIcon = headIcon;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	/**
	 * A call with an int argument picks this overload over setScore(float), and the int is
	 * widened, so setScore(4) stores 4.0f.
	 */
	public void setScore(int score)
	{
		this.score = score;
	}

	public void setReplies(List<String> replies)
	{
		this.replies = replies;
	}

	public String getChainName()
	{
		return chainName;
	}

	public String getContent()
	{
		return content;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public int getFeedId()
	{
		return feedId;
	}

	public String getHeadIcon()
	{
		return headIcon;
	}

	public String getNickName()
	{
		return nickName;
	}

	public float getScore()
	{
		return score;
	}

	public void setScore(float score)
	{
		this.score = score;
	}

	public List<String> getReplies()
	{
		return replies;
	}

	public List<FreeShootImageList> getJudgementImageList()
	{
		return judgementImageList;
	}

	public void setJudgementImageList(List<FreeShootImageList> judgementImageList)
	{
		this.judgementImageList = judgementImageList;
	}
}
