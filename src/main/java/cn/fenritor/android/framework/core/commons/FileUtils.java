/*
 * File helpers, plus a small store of bank card records. Each record is a Properties file in the
 * app-private "bank" directory: savePro writes it, getBankDir lists it, getPro reads it and
 * clearBankFile deletes it. Only names with the bank_ prefix and the .properties suffix count as
 * records.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;

import cn.fenritor.android.framework.ui.CrashApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 文件工具。银行卡历史记录存为应用私有目录（getBankFolder）下的 bank_银行编号_卡号.properties，别的应用读不到
 */
public class FileUtils {

	private static final String BANK_PREFIX = "bank_";
	private static final String BANK_SUFFIX = ".properties";

	/**
	 * 把输入流写到文件，写完关闭输入流
	 */
	public static void copyFile(InputStream is, String path) throws IOException {
		// The output file is created or truncated before reading starts. Both streams are closed
		// even if copying fails, the output first.
		OutputStream os = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * 按UTF-8读出整个文件
	 */
	public static String readFileToString(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are decoded only after the whole file is in memory, so a multi-byte character
			// split across two buffers stays intact.
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * 银行卡记录所在的应用私有目录
	 */
	public static String getBankFolder() {
		// getDir creates the directory if it is absent.
		return CrashApplication.getContext().getDir("bank", Context.MODE_PRIVATE).getPath();
	}

	/**
	 * 已保存的银行卡记录的文件名
	 */
	public static List<String> getBankDir() {
		List<String> names = new ArrayList<String>();
		// list() gives null when the folder cannot be read; an empty list is returned in that
		// case.
		String[] files = new File(getBankFolder()).list();
		if (files != null) {
			for (String name : files) {
				if (name.startsWith(BANK_PREFIX) && name.endsWith(BANK_SUFFIX)) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/**
	 * 读出properties文件，读不到时返回空的Properties
	 */
	public static Properties getPro(String path) {
		// A missing or unreadable file is printed and yields an empty Properties, so callers
		// cannot tell it from an empty file.
		Properties pro = new Properties();
		try {
			InputStream is = new FileInputStream(path);
			try {
				pro.load(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pro;
	}

	/**
	 * 保存一条银行卡记录（edit_fkyh银行编号、edit_zfkh卡号决定文件名），同一张卡覆盖旧记录
	 */
	public static void savePro(Map<String, String> map) {
		Properties pro = new Properties();
		for (Map.Entry<String, String> e : map.entrySet()) {
			// Null values are stored as "" because Properties rejects null values.
			pro.setProperty(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		// Underscores are removed from both parts so the single "_" between them stays a clear
		// separator: bank "A01" and card "6222_01" give bank_A01_622201.properties. A later save
		// with the same pair overwrites that file, and a missing key leaves its part empty, as in
		// bank_A01_.properties.
		String name = BANK_PREFIX + StringUtils.trimToEmpty(map.get("edit_fkyh")).replace("_", "") + "_"
				+ StringUtils.trimToEmpty(map.get("edit_zfkh")).replace("_", "") + BANK_SUFFIX;
		try {
			OutputStream os = new FileOutputStream(new File(getBankFolder(), name));
			try {
				// A null comment means only the timestamp header line is written.
				pro.store(os, null);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			// Write failures are printed, not thrown, so the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有银行卡记录
	 */
	public static void clearBankFile() {
		// Only record files are removed; other files in the folder stay.
		for (String name : getBankDir()) {
			new File(getBankFolder(), name).delete();
		}
	}
}
