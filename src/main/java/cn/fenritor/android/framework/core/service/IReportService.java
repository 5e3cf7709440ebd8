/*
 * Adds nothing beyond the shared IBaseService operations.
 */
package cn.fenritor.android.framework.core.service;

public interface IReportService extends IBaseService{
	
}
