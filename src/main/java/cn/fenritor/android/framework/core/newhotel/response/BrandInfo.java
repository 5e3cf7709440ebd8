/*
 * Plain data holder for one hotel brand: nine string properties, each with a getter and setter
 * that read or overwrite the field directly with no checks, so any value, null included, is
 * accepted and returned unchanged. BrandList and HotelBrandsResponse carry lists of these.
 */
package cn.fenritor.android.framework.core.newhotel.response;

public class BrandInfo {
	private String BrandId;
	private String BrandName;
	private String BrandFullName;
	private String Group;
	private String FirstLetter;
	private String ImageUrl;
	private String WebUrl;
	private String RetrievalCode;
	/**
	 * The field shares the class's simple name; Java keeps them apart by context, so BrandInfo in
	 * an expression means this field and as a type means the class.
	 */
	private String BrandInfo;
	public String getBrandId() {
		return BrandId;
	}
	public void setBrandId(String brandId) {
		BrandId = brandId;
	}
	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getBrandFullName() {
		return BrandFullName;
	}
	public void setBrandFullName(String brandFullName) {
		BrandFullName = brandFullName;
	}
	public String getGroup() {
		return Group;
	}
	public void setGroup(String group) {
		Group = group;
	}
	public String getFirstLetter() {
		return FirstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getWebUrl() {
		return WebUrl;
	}
	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}
	public String getRetrievalCode() {
		return RetrievalCode;
	}
	public void setRetrievalCode(String retrievalCode) {
		RetrievalCode = retrievalCode;
	}
	public String getBrandInfo() {
		return BrandInfo;
	}
	public void setBrandInfo(String brandInfo) {
		BrandInfo = brandInfo;
	}
	
}
