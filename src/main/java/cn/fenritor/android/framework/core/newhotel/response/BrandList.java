/*
 * Response subtype holding a list of BrandInfo brands; the setter stores the given list reference
 * as is.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class BrandList extends Response{

	private List<BrandInfo> Brands;

	public List<BrandInfo> getBrands() {
		return Brands;
	}

	public void setBrands(List<BrandInfo> brands) {
		Brands = brands;
	}
	
}
