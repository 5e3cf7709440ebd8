/*
 * Holds one traveller's name, gender code and mobile number; being Serializable lets a booking
 * request carrying a list of these be serialized.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import java.io.Serializable;

public class Guest implements Serializable{
	/**
	 * XStream writes each field as an element named after it, so renaming a field changes the XML.
	 */
	private String Name;
	private String GenderCode;
	private String Mobile;
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getGenderCode() {
		return GenderCode;
	}

	public void setGenderCode(String genderCode) {
		GenderCode = genderCode;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}
}
