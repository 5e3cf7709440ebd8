/*
 * Plain holder for the promotion news list; it does not extend Response, so it carries no Status
 * or Error.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

/**
 * 特价促销列表（searchNews）的返回，PraseXML.getPricePromotion 用 Gson 按字段名解析 Res。
 */
public class PricePromotionResponse {

	/** 促销新闻列表 */
	private List<News> news;

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}
}
