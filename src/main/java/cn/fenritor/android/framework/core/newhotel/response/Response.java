package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 新版酒店接口返回基类。Gson 按字段名映射 Res 里的键，所以字段名就是报文键名。
 * Status 为 0 表示成功；Error 是服务器给出的错误信息。
 */
public class Response implements Serializable {

	private int Status;// 状态 0:成功
	private String Error;// 错误信息

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

}
