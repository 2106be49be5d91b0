/*
 * Download error that carries an int type alongside a message built from it. Each constructor
 * stores the type and starts the message with codePrefix followed by the type; the two-argument
 * form then appends messageSeparator and the detail text.
 */
package cn.belrafen.cinema.exception;

public class DownloadException extends BaseException {

    private static final long serialVersionUID = 1L;

    private static final String codePrefix = "异常码：";
    private static final String messageSeparator = " \n exception info ";

    public static final int DOWNLOAD_SERVER_CONNECT_EXCEPTION = 100;
    public static final int DOWNLOAD_GET_FILE_INFO_EXCEPTION = 200;
    public static final int STATE_SYSTEM_SPACE_NOT_ENOUGH = 300;
    public static final int DOWNLOAD_ING_FIlE_DELETEED = 400;
    public static final int DOWNLOAD_VIDEO_CASE_EXCEPTION = 500;
    public static final int DOWNLOAD_URL_EMPTY_EXCEPTION = 600;
    public static final int DOWNLOAD_WIFI_CONNECT_NOT_LOGIN_EXCEPTION = 700;
    public static final int DOWNLOAD_GET_DOWNCALLS_EXCEPTION = 800;

    /**
     * Both constructors overwrite this, so -1 never reaches getExceptionType through them; any int
     * is accepted, not only the constants above.
     */
    private int exceptionType = -1;

    public DownloadException(int type, String msg) {
        super(codePrefix + type + messageSeparator + msg);
        exceptionType = type;
    }

    public DownloadException(int type) {
        super(codePrefix + type);
        exceptionType = type;
    }

    public int getExceptionType() {
        return exceptionType;
    }
}
