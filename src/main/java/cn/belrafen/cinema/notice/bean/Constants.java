/*
 * String status codes checked against message-send results: one success code and two
 * blacklist-related error codes.
 */
package cn.belrafen.cinema.notice.bean;

public class Constants {
    /**
     * 消息发送成功的code
     */
    public static final String SEND_MESSAGE_SUCCESS = "0000";

    /**
     * 拉黑或者添加黑名单时的错误码
     */
    public static final String BLACKLIST = "1101";
    public static final String BLACKLISTED = "1102";
}
