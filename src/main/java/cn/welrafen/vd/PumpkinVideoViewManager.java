package cn.welrafen.vd;

/**
 * Which player views hold the shared player: the first floor is the view that started playback,
 * the second floor a fullscreen or tiny copy of it. The current one is the second floor when
 * there is one.
 */
public class PumpkinVideoViewManager {

    private static BaseVideoView firstFloor;
    private static BaseVideoView secondFloor;

    public static BaseVideoView getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(BaseVideoView view) {
        firstFloor = view;
    }

    public static BaseVideoView getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(BaseVideoView view) {
        secondFloor = view;
    }

    public static BaseVideoView getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    /**
     * Ends playback on both floors and forgets them.
     */
    public static void completeAll() {
        if (secondFloor != null) {
            secondFloor.onCompletion();
            secondFloor = null;
        }
        if (firstFloor != null) {
            firstFloor.onCompletion();
            firstFloor = null;
        }
    }
}
