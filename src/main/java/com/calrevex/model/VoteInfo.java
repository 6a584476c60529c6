package com.calrevex.model;

import com.calrevex.views.vote.UserInfo;

import java.io.Serializable;
import java.util.List;

public class VoteInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum VoteType {
		FAVORITE, SUPPORT, COMMON, VSUPER, NEWS, HOTWALA
	}// FAVORITE收藏-support支持-common 普通-vsuper 哇啦拉-

	private int totalNum;
	private String sameNum;
	private List<UserInfo> memberList;
	private String title;
	private List<VoteItemInfo> contents;
	private VoteType type;
	private boolean showMore = true;
	private String originVoteId = "";

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getSameNum() {
		return sameNum;
	}

	public void setSameNum(String sameNum) {
		this.sameNum = sameNum;
	}

	public boolean isVoted() {
		return getVotedIndex() != -1;
	}

	public boolean isShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	/**
	 * The voted item is the first whose status is "1". Returns -1 when there is none or contents
	 * is null.
	 */
	public int getVotedIndex() {
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if ("1".equals(contents.get(i).getStatus())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns "0" when nothing is voted. A caller cannot tell this apart from an item whose id is
	 * "0".
	 */
	public String getVotedId() {
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if ("1".equals(contents.get(i).getStatus())) {
					return contents.get(i).getId();
				}
			}
		}
		return "0";
	}

	public List<UserInfo> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<UserInfo> memberList) {
		this.memberList = memberList;
	}

	public VoteType getType() {
		return type;
	}

	public void setType(VoteType type) {
		this.type = type;
	}

	public List<VoteItemInfo> getContents() {
		return contents;
	}

	public void setContents(List<VoteItemInfo> contents) {
		this.contents = contents;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * totalNum grows only on the first vote. Switching moves a vote from the old item to the new
	 * one.
	 */
	public void onVote(int index) {
		if (!isVoted()) {
			++totalNum;
		}
		if (contents != null) {
			for (VoteItemInfo item : contents) {
				if ("1".equals(item.getStatus())) {
					// An old item is cleared only when its count is above 0. Its count never goes
					// below 0.
					if (item.getNumber() > 0) {
						item.setNumber(item.getNumber() - 1);
						item.setStatus("0");
					}
				}
			}
		}
		if (contents != null && contents.size() > index) {
			VoteItemInfo item = contents.get(index);
			item.setStatus("1");
			// The count is capped at totalNum. sameNum mirrors the new count only when it was
			// raised.
			if (item.getNumber() < totalNum) {
				item.setNumber(item.getNumber() + 1);
				setSameNum("" + item.getNumber());
			}
		}
	}

	/**
	 * The item count drops only when index is the voted item. Every status is cleared afterward,
	 * so the voted check must come first.
	 */
	public void onCancel(int index) {
		if (isVoted()) {
			--totalNum;
			if (getVotedIndex() == index) {
				VoteItemInfo item = contents.get(index);
				if (item.getNumber() > 0) {
					item.setNumber(item.getNumber() - 1);
				}
			}
		}
		if (contents != null) {
			for (VoteItemInfo item : contents) {
				item.setStatus("0");
			}
		}
	}

	public String getOriginVoteId() {
		return originVoteId;
	}

	public void setOriginVoteId(String originVoteId) {
		this.originVoteId = originVoteId;
	}

	/**
	 * Takes totals and ids from info but keeps this object's items and counts. Items are marked
	 * against info's voted id. When info has no vote, that id is "0".
	 */
	public void updateVote(VoteInfo info) {
		if (info != null) {
			setTotalNum(info.totalNum);
			setSameNum(info.sameNum);
			setOriginVoteId(info.getOriginVoteId());
			if (contents != null) {
				for (VoteItemInfo v : contents) {
					if (v.getId().equals(info.getVotedId())) {
						v.setStatus("1");
					} else {
						v.setStatus("0");
					}
				}
			}
		}
	}
}
