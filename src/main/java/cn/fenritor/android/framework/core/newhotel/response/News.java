/*
 * Serializable record for one news item: identity, title, display switches for the home page and
 * scrolling images, category, keyword, release time, review state, file location and IP, all held
 * as strings with plain getters and setters. Switch fields are text rather than booleans, so
 * checks compare string values.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

public class News  implements Serializable {
	/**
	 * Fixed stream identifier; changing it makes previously serialized News objects fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -9085752570519576589L;
	
	private String code;//新闻编号
	private String title;//标题
	/**
	 * Display switches such as this one, homeShow, isOpen, check and clickList are Strings, so
	 * null, empty and any other value are accepted unchanged.
	 */
	private String homePictureShow;//首页图片是否显示
	private String homeShow;//首页是否显示
	private String isOpen;//是否激活
	private String sortOne;//一级分类编号 
	private String keyWord;//关键字
	private String releaseTime;//发布时间
	private String check;//审核
	private String clickList;//点击量列表显示否
	private String laternaMagic;//滚动图片是否显示
	private String fileAddress;//文件地址
	private String quarry;//上下角标
	private String elite;
	private String ip;//ip
	private String contentIntroduction;//是否余下图标
	private String homePicture;

	/**
	 * Each getter returns its field as stored and each setter overwrites it without checks, so
	 * null is passed through.
	 */
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHomePictureShow() {
		return homePictureShow;
	}
	public void setHomePictureShow(String homePictureShow) {
		this.homePictureShow = homePictureShow;
	}
	public String getHomeShow() {
		return homeShow;
	}
	public void setHomeShow(String homeShow) {
		this.homeShow = homeShow;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public String getSortOne() {
		return sortOne;
	}
	public void setSortOne(String sortOne) {
		this.sortOne = sortOne;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getCheck() {
		return check;
	}
	public void setCheck(String check) {
		this.check = check;
	}
	public String getClickList() {
		return clickList;
	}
	public void setClickList(String clickList) {
		this.clickList = clickList;
	}
	public String getLaternaMagic() {
		return laternaMagic;
	}
	public void setLaternaMagic(String laternaMagic) {
		this.laternaMagic = laternaMagic;
	}
	public String getFileAddress() {
		return fileAddress;
	}
	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}
	public String getQuarry() {
		return quarry;
	}
	public void setQuarry(String quarry) {
		this.quarry = quarry;
	}
	public String getElite() {
		return elite;
	}
	public void setElite(String elite) {
		this.elite = elite;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getContentIntroduction() {
		return contentIntroduction;
	}
	public void setContentIntroduction(String contentIntroduction) {
		this.contentIntroduction = contentIntroduction;
	}
	/**
	 * homePicture is separate from homePictureShow; setting one does not change the other.
	 */
	public String getHomePicture() {
		return homePicture;
	}
	public void setHomePicture(String homePicture) {
		this.homePicture = homePicture;
	}
	/**
	 * Static accessor returning the serialVersionUID constant; it reads no instance state, so it
	 * can be called on the class itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	

}
