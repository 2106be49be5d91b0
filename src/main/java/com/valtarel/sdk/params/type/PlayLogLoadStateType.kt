package com.valtarel.sdk.params.type

/**
 * LOADING_START and LOADING_END bracket one buffering stretch, and playback can resume after the
 * end.
 */
enum class PlayLogLoadStateType {
    /** 视频播放器初始化,开始播放 */
    STATE_AUTO_PLAY_START,
    /** 第一帧图像渲染完毕. */
    STATE_FIRST_RENDERED_START,
    /** 视频播放完成; */
    STATE_COMPLETION,
    /** 开始缓冲数据. 当前播放位置是可播放的，但是播放就要停止或已经停止并进行数据缓冲。 */
    STATE_LOADING_START,
    /** 完成数据缓冲. 当前播放可以重新继续进行。 */
    STATE_LOADING_END,
    /** seek 操作完成. */
    STATE_SEEK_END,
    /** 循环播放; */
    STATE_LOOPING_START,
}
