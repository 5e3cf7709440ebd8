/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * the map manager's state callbacks (CrashApplication.MyGeneralListener implements them; this
 * stand-in never reports an error, so it calls neither).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
