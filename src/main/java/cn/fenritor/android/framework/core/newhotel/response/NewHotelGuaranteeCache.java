/*
 * Process-wide holder for guarantee payment details: every field is public static, so the values
 * are shared by all code using this class and persist until overwritten, and the static getters
 * and setters are only alternate paths to the same fields. No method here clears them.
 */
package cn.fenritor.android.framework.core.newhotel.response;

public class NewHotelGuaranteeCache {

	public static String issuingBankElong;
	public static String issuingBankAerospace;
	public static String creditCard;
	
	public static String issuingType;
	public static String certificateType;
	public static String certificateNumber;
	public static String cardholder;




	public static String getIssuingBankElong() {
		return issuingBankElong;
	}
	public static void setIssuingBankElong(String issuingBankElong) {
		// The class-qualified assignment is needed because the parameter shadows the static field;
		// a bare name would assign the parameter to itself and leave the field unchanged.
		NewHotelGuaranteeCache.issuingBankElong = issuingBankElong;
	}
	public static String getIssuingBankAerospace() {
		return issuingBankAerospace;
	}
	public static void setIssuingBankAerospace(String issuingBankAerospace) {
		NewHotelGuaranteeCache.issuingBankAerospace = issuingBankAerospace;
	}
	public static String getCreditCard() {
		return creditCard;
	}
	public static void setCreditCard(String creditCard) {
		NewHotelGuaranteeCache.creditCard = creditCard;
	}
	public static String getIssuingType() {
		return issuingType;
	}
	public static void setIssuingType(String issuingType) {
		NewHotelGuaranteeCache.issuingType = issuingType;
	}
	public static String getCertificateType() {
		return certificateType;
	}
	public static void setCertificateType(String certificateType) {
		NewHotelGuaranteeCache.certificateType = certificateType;
	}
	public static String getCertificateNumber() {
		return certificateNumber;
	}
	public static void setCertificateNumber(String certificateNumber) {
		NewHotelGuaranteeCache.certificateNumber = certificateNumber;
	}
	public static String getCardholder() {
		return cardholder;
	}
	public static void setCardholder(String cardholder) {
		NewHotelGuaranteeCache.cardholder = cardholder;
	}
	
	

}
