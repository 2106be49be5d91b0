/*
 * Turns the device's received-byte counter into a download rate in KB per second, keeping the
 * previous sample's time and total between calls.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.net.TrafficStats;

public class NetSpeed
{
	private static final String TAG = "NetSpeed";
	private long lastTimeMillis = 0;
	private long lastRxBytes = 0;   //最近一次记录的网速数据

	public long getNetSpeed(int appUid)
	{
		long nowTotalRxBytes = getTotalRxBytes(appUid);
		long nowTimeMillis = System.currentTimeMillis();

		long speed = 0;
		// If two calls land in the same millisecond, the result is 0 and the old baseline is kept.
		if (nowTimeMillis - lastTimeMillis != 0)
		{
			// Example: 500 KB more after 1000 ms gives 500 * 1000 / 1000 = 500 KB/s. The division
			// truncates.
			speed = (nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeMillis - lastTimeMillis);//毫秒转换

			lastTimeMillis = nowTimeMillis;
			lastRxBytes = nowTotalRxBytes;
		}
		return speed;
	}

	public long getTotalRxBytes(int appUid)
	{
		// Returns the device-wide total in KB; the uid only decides whether 0 is returned instead.
		return TrafficStats.getUidRxBytes(appUid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
	}
}
