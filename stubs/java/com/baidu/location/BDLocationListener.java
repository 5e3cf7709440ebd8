/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves:
 * receives the positions of a LocationClient (CrashApplication's listener).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
