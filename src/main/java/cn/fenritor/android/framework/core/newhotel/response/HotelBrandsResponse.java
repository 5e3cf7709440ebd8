/*
 * Response subtype whose only declared member is a private list of BrandInfo brands.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class HotelBrandsResponse extends Response {
	private List<BrandInfo> Brands; //品牌
}
