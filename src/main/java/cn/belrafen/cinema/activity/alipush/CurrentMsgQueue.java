/*
 * Holds a pending push message, a wxMsg string and an isWxWake flag in one lazily created
 * instance, read and written through plain getters and setters. Despite the name it keeps one
 * value per field, not a queue.
 */
package cn.belrafen.cinema.activity.alipush;

public class CurrentMsgQueue {
    
    private String wxMsg;
    private boolean isWxWake;
    /** A push message (its extraMap) waiting for the main screen to open it. */
    private String msg;

    private static CurrentMsgQueue instance;
    private CurrentMsgQueue() {
    }
    
    public static CurrentMsgQueue getInstance(){
        if(instance == null){
            instance = new CurrentMsgQueue();
        }
        return instance;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Each call overwrites any message not yet read; passing null clears it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWxMsg() {
        return wxMsg;
    }

    public void setWxMsg(String wxMsg) {
        this.wxMsg = wxMsg;
    }

    public boolean isWxWake() {
        return isWxWake;
    }

    public void setWxWake(boolean wxWake) {
        isWxWake = wxWake;
    }
}
