/*
 * Lets the user turn thirteen kinds of push message on or off and keeps each choice in SPUtils
 * preferences. initView finds the thirteen SelectView switches, and initData must run after it: it
 * sets each switch from its saved key, defaulting to on, then attaches one shared listener to all
 * of them. When a switch changes, the listener maps the view id to that switch's key, saves the
 * new state and reports a CLICK action log. The log element carries the type number 1 to 13 and
 * "1" for on or "0" for off.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SelectView;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 *  推送消息管理
 */
public class TopMessageSettingActivity extends BaseTitleActivity {


    //推送消息sp保存开关
    /**
     * 点赞的评论
     */
    private SelectView selectViewClickGoodComment;

    /**
     * 回复的评论
     */
    private SelectView selectViewReplyComment;

    /**
     * 发送私信
     */
    private SelectView selectViewSendPrivateMessage;

    /**
     * 开启大厅 通知
     */
    private SelectView selectViewOpenHallNotify;

    /**
     * 新增粉丝
     */
    private SelectView selectViewAddNewFans;

    /**
     * 收获送出礼物
     */
    private SelectView selectViewReceiveGifs;


    /**
     * 电影主动提醒
     */
    private SelectView selectViewChangeMovieRemind;


    /**
     * 添加加入南瓜籽瀑布流
     */
    private SelectView selectViewAddPumpkinVods;

    /**
     * 充值
     */
    private SelectView selectViewAddMoney;

    /**
     * 大厅抽奖
     *
     */
    private SelectView selectHallLottery;

    /**
     * 客服消息
     */
    private SelectView selectViewCustomer;


    /**
     * 系统消息
     */
    private SelectView selectViewSystemMessage;

    /**
     * 智能助手
     */
    private SelectView selectViewAiAssistant;
    /**
     * 各种开关改变的监听
     */
    private final SelectView.SelectViewListener onStatusChangeListener = new SelectView.SelectViewListener() {
        @Override
        public void onStatusChange(@NotNull View view, boolean isSelect) {
            // Debug output of the changed view's id and new state, written before any preference
            // is touched.
            PkLog.d("nihao_scroll","---id--->"+view.getId()+"   isSelect   :   "+isSelect);
            // Each case does two things in order: it saves the state under that switch's own key,
            // then logs the switch's fixed type number; ids outside the thirteen do nothing.
            switch ((int)view.getId()){

                // For example, turning off the liked-comment switch saves false under its key and
                // logs type "1" with state "0".
                case R.id.select_view_click_good_comment:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_CLICK_GOOD_COMMENT,isSelect);
                    reportShowLog(createComponentElement("1",isSelect?"1":"0"));
                    break;
                case R.id.select_view_reply_comment:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_REPLY_COMMENT,isSelect);
                    reportShowLog(createComponentElement("2",isSelect?"1":"0"));
                    break;
                case R.id.select_view_send_private_message:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_SEND_PRIVATE_MESSAGE,isSelect);
                    reportShowLog(createComponentElement("3",isSelect?"1":"0"));
                    break;
                case R.id.select_view_open_hall_notify:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_OPEN_HALL_NOTIFY,isSelect);
                    reportShowLog(createComponentElement("4",isSelect?"1":"0"));
                    break;
                case R.id.select_view_add_new_fans:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_NEW_FANS,isSelect);
                    reportShowLog(createComponentElement("5",isSelect?"1":"0"));
                    break;
                case R.id.select_view_receive_gifs:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_RECEIVE_GIFS,isSelect);
                    reportShowLog(createComponentElement("6",isSelect?"1":"0"));
                    break;
                case R.id.select_view_change_movie_remind:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_CHANGE_MOVIE_REMIND,isSelect);
                    reportShowLog(createComponentElement("7",isSelect?"1":"0"));
                    break;
                case R.id.select_view_add_pumpkin_vods:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_PUMPKIN_VODS,isSelect);
                    reportShowLog(createComponentElement("8",isSelect?"1":"0"));
                    break;
                case R.id.select_view_add_money:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_MONEY,isSelect);
                    reportShowLog(createComponentElement("9",isSelect?"1":"0"));
                    break;
                case R.id.select_view_hall_lottery:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_HALL_LOTTERY,isSelect);
                    reportShowLog(createComponentElement("10",isSelect?"1":"0"));
                    break;

                // Types 11 to 13 go beyond the numbering listed on createComponentElement; they
                // stand for the customer, system message and assistant switches.
                case R.id.select_view_customer:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_CUSTOMER,isSelect);
                    reportShowLog(createComponentElement("11",isSelect?"1":"0"));
                    break;
                case R.id.select_view_system_message:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_SYSTEM_MESSAGE,isSelect);
                    reportShowLog(createComponentElement("12",isSelect?"1":"0"));
                    break;
                case R.id.select_view_ai_assistant:
                    SPUtils.getInstance().saveBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_AI_ASSISTANT_MESSAGE,isSelect);
                    reportShowLog(createComponentElement("13",isSelect?"1":"0"));
                    break;
                default:
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_message_setting;
    }

    /**
     * E0308
     * 消息推送设置
     * 设置页面点击
     * app_notify_setting_page_type	              1. 点赞的评论 2. 回复的评论  3.私信的评论  4.开启大厅后有人加入 5.新增粉丝 6.收获赠送礼物
     *                                                7.电影主动提醒 8.新增加入南瓜籽瀑布流视频 9.充值 10.大厅抽奖到奖励
     * app_notify_turn_on_or_off	                是否打开信息推送    1是开  0是关
     */
    private HashMap<String,String> createComponentElement(String app_notify_setting_page_type,String app_notify_turn_on_or_off){
        // A new map is built for each change, so a report carries only that switch's type and
        // state and no values from earlier reports.
        HashMap<String,String> component_elemen = new HashMap<>();
        component_elemen.put("element_id",   "E0308");
        component_elemen.put("app_notify_setting_page_type",app_notify_setting_page_type);
        component_elemen.put("app_notify_turn_on_or_off",app_notify_turn_on_or_off);
        return component_elemen;
    }

    private void reportShowLog(HashMap<String,String> component_elemen){
        // The page map holds the fixed page id and is passed as both page arguments of the log
        // call.
        HashMap<String,String> page_element = new HashMap<>();
        page_element.put("page_id", "P0174");
        // ActionLogTransform turns the CLICK type, the element map, the fixed component id "C0521"
        // and the page maps into a JSON log, which VCLogGlobal then stores.
        VCLogGlobal.getInstance().setActionLog(
                ActionLogTransform.INSTANCE.createActionLogJson(
                        "CLICK",
                        component_elemen,
                                "C0521",
                        page_element, page_element
                )
        );
    }
    @Override
    public void initData() {
        // The default of true means a switch whose key was never saved shows as on, matching a
        // user who has not opted out.
        selectViewClickGoodComment.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_CLICK_GOOD_COMMENT, true));
        selectViewReplyComment.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_REPLY_COMMENT, true));
        selectViewSendPrivateMessage.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_SEND_PRIVATE_MESSAGE, true));
        selectViewOpenHallNotify.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_OPEN_HALL_NOTIFY, true));
        selectViewAddNewFans.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_NEW_FANS, true));
        selectViewReceiveGifs.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_RECEIVE_GIFS, true));
        selectViewChangeMovieRemind.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_CHANGE_MOVIE_REMIND, true));
        selectViewAddPumpkinVods.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_PUMPKIN_VODS, true));
        selectViewAddMoney.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_MONEY, true));
        selectHallLottery.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_HALL_LOTTERY, true));
        selectViewCustomer.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_CUSTOMER, true));
        selectViewSystemMessage.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_SYSTEM_MESSAGE, true));
        selectViewAiAssistant.setSelectStatus(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_AI_ASSISTANT_MESSAGE, true));


        // Listeners are attached only after every saved state has been applied, so restoring the
        // saved values cannot write preferences or send logs through onStatusChangeListener.
        selectViewClickGoodComment.setSelectListener(onStatusChangeListener);
        selectViewReplyComment.setSelectListener(onStatusChangeListener);
        selectViewSendPrivateMessage.setSelectListener(onStatusChangeListener);
        selectViewOpenHallNotify.setSelectListener(onStatusChangeListener);
        selectViewAddNewFans.setSelectListener(onStatusChangeListener);
        selectViewReceiveGifs.setSelectListener(onStatusChangeListener);
        selectViewChangeMovieRemind.setSelectListener(onStatusChangeListener);
        selectViewAddPumpkinVods.setSelectListener(onStatusChangeListener);
        selectViewAddMoney.setSelectListener(onStatusChangeListener);
        selectHallLottery.setSelectListener(onStatusChangeListener);
        selectViewCustomer.setSelectListener(onStatusChangeListener);
        selectViewSystemMessage.setSelectListener(onStatusChangeListener);
        selectViewAiAssistant.setSelectListener(onStatusChangeListener);
    }

    @Override
    public void initView() {
        setTitle("通知管理");
        // initData dereferences every field assigned here, so these lookups must finish first, and
        // each id must be present in the layout.
        selectViewClickGoodComment = findViewById(R.id.select_view_click_good_comment);
        selectViewReplyComment = findViewById(R.id.select_view_reply_comment);
        selectViewSendPrivateMessage=findViewById(R.id.select_view_send_private_message);
        selectViewOpenHallNotify =findViewById(R.id.select_view_open_hall_notify);
        selectViewAddNewFans=findViewById(R.id.select_view_add_new_fans);
        selectViewReceiveGifs=findViewById(R.id.select_view_receive_gifs);
        selectViewChangeMovieRemind =findViewById(R.id.select_view_change_movie_remind);
        selectViewAddPumpkinVods=findViewById(R.id.select_view_add_pumpkin_vods);
        selectViewAddMoney=findViewById(R.id.select_view_add_money);
        selectHallLottery=findViewById(R.id.select_view_hall_lottery);
        selectViewCustomer=findViewById(R.id.select_view_customer);
        selectViewSystemMessage =findViewById(R.id.select_view_system_message);
        selectViewAiAssistant =findViewById(R.id.select_view_ai_assistant);
    }
}
