/*
 * Builds the directory path for saved files under CommonUtil's root, ending in a slash only when
 * an SD card is present.
 */
package cn.fenritor.android.framework.core.commons;

/**
 * 文件管理器
 */
public class FileManager {
    public static String getSaveFilePath() {
        if (CommonUtil.hasSDCard()) {
            return CommonUtil.getRootFilePath() + "fenritor.fx/files/";
        } else {
            return CommonUtil.getRootFilePath() + "fenritor.fx/files";
        }
    }
}
