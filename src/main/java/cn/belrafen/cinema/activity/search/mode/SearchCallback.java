/*
 * Result wrapper handed to SearchPresenterCallback. A success is built with the public constructor
 * and keeps state STATE_SUCCESS; a failure is built by one of the static factories with a state
 * code and a message.
 */
package cn.belrafen.cinema.activity.search.mode;

public class SearchCallback<T> {
    public static final int STATE_SUCCESS=0;
    public static final int STATE_FAILED=1;//完全数据错误的失败
    public static final int STATE_NET_ERROR=2;//网络错误，无法请求到网络数据
    public static final int STATE_FAILED_FINISH_PAGE=3;//部分数据错误的失败

    public int state=STATE_SUCCESS;
    public String  msg;
    public  T t;
    public  Object obj;

    /**
     * The constructor is private so failure states are made only through the named factories. msg
     * stays null on success, and t stays null on failure.
     */
    private SearchCallback(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public SearchCallback(T t) {
        this.t = t;
    }

    public boolean isSuccessful() {
        return  state==STATE_SUCCESS;
    }
    public boolean isFailed(){
        return  state==STATE_FAILED;
    }
    public boolean isNetworkFailed(){
        return  state==STATE_NET_ERROR;
    }
    public boolean isNeedFinish(){
        return state==STATE_FAILED_FINISH_PAGE;
    }

    public static <T> SearchCallback<T> failed(String msg){
        return  new SearchCallback<T>(STATE_FAILED,msg);
    }

    public static <T> SearchCallback<T> onFailedNeedFinish(String msg){
        return  new SearchCallback<T>(STATE_FAILED_FINISH_PAGE,msg);
    }

    public static <T> SearchCallback<T> networkFailed(String msg){
         return new SearchCallback<T>(STATE_NET_ERROR,msg);
    }
}
