/*
 * Mutable static settings for the payment module, shared across the process; HttpResponse reads
 * input_charset from here whenever it decodes a byte result into text.
 */
package cn.fenritor.android.framework.alipay1;

/**
 * Every field is public, static and non-final, so any caller can overwrite a value at runtime, and
 * every later reader sees the change.
 */
public class AlipayConfig {
	//↓↓↓↓↓↓↓↓↓↓请在这里配置您的基本信息↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
	// 合作商户号。由支付宝签发给商户的合作者身份ID，以2088开头。
	public static String partner = "YOUR_PARTNER_ID";
	//↑↑↑↑↑↑↑↑↑↑请在这里配置您的基本信息↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
	// 商户私钥
	public static String private_key = "YOUR_PRIVATE_KEY";

	public static String ali_public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKYCOnDr69qmg5FbZwsQcYyD711/K/FrD5urSMBh2auh1H8+Cu1HhmzXII3axoU8/n85hYBzXNNSjvhQk70oU5pH6Sy10Lmi3kmlZrKe41gZ44fa+H006X4I5jPF9G/xmqMpf9dYSjj2jYZR/YoM5F0Pe+DIOIX1a5wx++WO55MQIDAQAB";
	// 日志路径
	public static String log_path = "sdcard/";

	// 字符编码格式（用UTF-8)
	public static String input_charset = "UTF-8";

	// 签名方式
	public static String sign_type = "0001";

}
