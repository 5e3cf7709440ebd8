package cn.fenritor.android.framework.core.bean;

/**
 * findAuthorizesProject 的返回（Gson 按字段名解析 Res 节点）。
 */
public class IndexObjectResponse {
	private String status;// "1" 为成功
	private String memberInfo;// 会员信息

	public String getStatus() {
		return status;
	}
	public String getMemberInfo() {
		return memberInfo;
	}
}
