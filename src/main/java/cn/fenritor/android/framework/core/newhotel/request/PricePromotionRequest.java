/*
 * Builds the promotion news query, used either as a list request with start and count or as a
 * single lookup by code. It serializes with XStream under a lowercase request root and extends
 * core.commons.Request rather than this package's own Request.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import cn.fenritor.android.framework.core.commons.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 特价促销（新闻）查询：列表 searchNews 用 start、count，单条 getOneNews 用 code；
 * 未设置的字段不写出。根节点 request，元素名即字段名。
 */
public class PricePromotionRequest extends Request {

	/** 起始条数，列表查询用 */
	private String start;

	/** 条数，列表查询用 */
	private String count;

	/** 新闻编号，单条查询用 */
	private String code;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toXML() {
		XStream stream = new XStream();
		// The lowercase alias differs from the capitalised Request root used by the hotel requests
		// in this package.
		stream.alias("request", PricePromotionRequest.class);
		return stream.toXML(this);
	}
}
