/*
 * Describes a guest: profile text, subscription flag, uid, avatar, title, name, content counts,
 * industries, labels and lives. initGuest copies these raw fields into the BaseSpeecher properties
 * of this same object and returns it. Call it only after the raw fields are set, and call it again
 * after any change, because nothing keeps the two sets in step.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import android.text.TextUtils;

import java.util.List;

public class GuestInfo extends BaseSpeecher {

	private String guest_desc;
	private int is_subscribed;
	private int uid;
	private String user_avatar;
	private String user_title;
	private String username;
	private int articleCount;
	private int liveCount;
	private int shortLiveCount;
	private List<GuestIndustry> guest_industry;
	private List<String> guest_label;
	private List<MoreLive> lives;

	/**
	 * Returns this, typed as BaseSpeecher. Any nonzero is_subscribed maps to true, so 2 gives
	 * true.
	 */
	public BaseSpeecher initGuest() {
		setSpeecherName(getUsername());
		setSpeecherTitle(getUser_title());
		setSpeecherAvatar(getUser_avatar());
		setSpeecher_is_subscribed(getIs_subscribed() != 0);
		setSpeecherDescription(getGuest_desc());
		setSpeecherUid(getUid());
		setSpeecherLabeles(getGuest_label());
		// Builds one industry string: each entry adds its industry, a hyphen only when that
		// industry is non-empty, then sub_industry and a space. For example, entries (Tech, AI)
		// and (null, Retail) give "Tech-AI Retail " with a trailing space. A null sub_industry
		// appends the text null.
		StringBuilder stringBuilder = new StringBuilder();
		String industry_str = "";
		// A null or empty list skips the loop, so the industry is set to an empty string, not
		// null.
		if (getGuest_industry() != null && getGuest_industry().size() != 0) {
			for (GuestIndustry guestIndustry : getGuest_industry()) {
				industry_str = guestIndustry.getIndustry();
				// industry_str is read fresh from each entry at the top of the loop, so the empty
				// string set here does not carry over to the next entry.
				if (industry_str == null) {
					industry_str = "";
				} else if (!TextUtils.isEmpty(industry_str)) {
					industry_str += "-";
				}
				stringBuilder.append(industry_str).append(guestIndustry.getSub_industry()).append(" ");
			}
		}
		setSpeecherIndustry(stringBuilder.toString());
		return this;
	}

	/**
	 * Prints only this class's own fields, so the BaseSpeecher values set by initGuest are not
	 * included.
	 */
	@Override
	public String toString() {
		return "GuestInfo{" +
				"guest_desc='" + guest_desc + '\'' +
				", guest_industry=" + guest_industry +
				", guest_label=" + guest_label +
				", is_subscribed=" + is_subscribed +
				", lives=" + lives +
				", uid=" + uid +
				", user_avatar='" + user_avatar + '\'' +
				", user_title='" + user_title + '\'' +
				", username='" + username + '\'' +
				", articleCount=" + articleCount +
				", liveCount=" + liveCount +
				", shortLiveCount=" + shortLiveCount +
				'}';
	}

	public int getArticleCount() {
		return articleCount;
	}

	public String getGuest_desc() {
		return guest_desc;
	}

	public List<GuestIndustry> getGuest_industry() {
		return guest_industry;
	}

	public List<String> getGuest_label() {
		return guest_label;
	}

	public int getIs_subscribed() {
		return is_subscribed;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public List<MoreLive> getLives() {
		return lives;
	}

	public int getShortLiveCount() {
		return shortLiveCount;
	}

	public int getUid() {
		return uid;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_title() {
		return user_title;
	}

	public String getUsername() {
		return username;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public void setGuest_desc(String guest_desc) {
		this.guest_desc = guest_desc;
	}

	public void setGuest_industry(List<GuestIndustry> guest_industry) {
		this.guest_industry = guest_industry;
	}

	public void setGuest_label(List<String> guest_label) {
		this.guest_label = guest_label;
	}

	public void setIs_subscribed(int is_subscribed) {
		this.is_subscribed = is_subscribed;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public void setLives(List<MoreLive> lives) {
		this.lives = lives;
	}

	public void setShortLiveCount(int shortLiveCount) {
		this.shortLiveCount = shortLiveCount;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
