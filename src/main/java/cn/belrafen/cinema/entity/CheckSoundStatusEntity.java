/*
 * Describes one sound-processing task through its message id and url, task id, start time and
 * sound length; every String getter turns null into "".
 */
package cn.belrafen.cinema.entity;

public class CheckSoundStatusEntity {

    /**
     * message_id : WP47JVR9
     * task_id : ba001456e58345e9accf712a7010801b
     * task_start_time : 1578801760040
     * voice_length : 1915
     */

    /**
     * 语音对应的id
     */
    private String message_id;
    /**
     * 语音的网络地址
     */
    private String message_url;
    /**
     * 处理的taskid
     */
    private String task_id;
    /**
     * 用作定位本次处理
     */
    private long task_start_time;
    /**
     * 语音的长度
     */
    private String voice_length;

    public String getMessage_id() {
        return message_id == null ? "" : message_id;
    }

    public String getMessage_url() {
        return message_url == null ? "" : message_url;
    }

    public String getTask_id() {
        return task_id == null ? "" : task_id;
    }

    /**
     * Primitive long, so an unset start time reads 0 rather than null, and a caller cannot tell a
     * missing value from a real 0.
     */
    public long getTask_start_time() {
        return task_start_time;
    }

    /**
     * The length is kept as text, so parse it before doing arithmetic; an unset length returns "",
     * which Integer.parseInt rejects with NumberFormatException.
     */
    public String getVoice_length() {
        return voice_length == null ? "" : voice_length;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_start_time(long task_start_time) {
        this.task_start_time = task_start_time;
    }

    public void setVoice_length(String voice_length) {
        this.voice_length = voice_length;
    }
}
