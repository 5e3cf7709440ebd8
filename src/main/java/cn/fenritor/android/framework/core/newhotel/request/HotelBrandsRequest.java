/*
 * Declares a request type that adds no fields to Request.
 */
package cn.fenritor.android.framework.core.newhotel.request;

/**
 * 查询酒店品牌信息请求实体
 * 
 */
public class HotelBrandsRequest extends Request {

	@Override
	public String toXML() {
		return null;
	}
	
}
