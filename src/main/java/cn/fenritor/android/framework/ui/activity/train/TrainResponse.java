/*
 * Common part of each train reply: a status, where "0" means success, and an error message, both
 * read-only through getters.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

/**
 * 火车票接口返回的公共部分：stu 为状态（"0" 表示成功），ermg 为错误信息。
 */
public class TrainResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String stu; // 状态
	private String ermg; // 错误信息

	public String getStu() {
		return stu;
	}

	public String getErmg() {
		return ermg;
	}
}
