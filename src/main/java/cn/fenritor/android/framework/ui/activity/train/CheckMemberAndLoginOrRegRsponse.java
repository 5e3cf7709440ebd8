/*
 * Reply to a phone-number member check with login or registration: a result code plus the member's
 * phone, name, ids, login name and password. There are only getters; nothing in this class writes
 * the fields.
 */
package cn.fenritor.android.framework.ui.activity.train;

/**
 * 按手机号检查会员、登录或注册的返回。resultCode 为 "-1" 表示该手机号已是会员。
 */
public class CheckMemberAndLoginOrRegRsponse {

	private String resultCode; // 结果代码
	private String phone; // 手机号
	private String name; // 姓名
	private String memberId; // 会员id
	private String memberNumber; // 会员卡号
	private String registrationName; // 登录名
	private String password; // 密码

	public String getResultCode() {
		return resultCode;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public String getRegistrationName() {
		return registrationName;
	}

	public String getPassword() {
		return password;
	}
}
