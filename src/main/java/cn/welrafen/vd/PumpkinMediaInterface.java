/*
 * Abstract player backend that the video view drives through these calls: setting a data source by
 * path or by URL with request headers, attaching a Surface, preparing with an OnPrepareListener,
 * starting, pausing, seeking, reading position and duration, changing speed and volume, and
 * releasing.
 */
package cn.welrafen.vd;

import android.view.Surface;

import java.util.Map;

public abstract class PumpkinMediaInterface {

	// 释放
	public abstract void release();

	// 寻帧
	public abstract void seekTo(long time);

	// 暂停
	public abstract void pause();

	// 当前播放进度
	public abstract long getCurrentPosition();

	// 总时间
	public abstract long getDuration();

	public abstract void setSurface(Surface surface);

	public abstract void prepare(OnPrepareListener mediaPlayHelper);

	public abstract void start();

	public abstract void setDataSource(String path);

	public abstract void setDataSource(String url, Map<String, String> header);

	public abstract String getDataSource();

	public abstract boolean isPlaying();

	public abstract void setSpeed(float speed);

	public abstract void setVolume(float leftVolume, float rightVolume);

}
