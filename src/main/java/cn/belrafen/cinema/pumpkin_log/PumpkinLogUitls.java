/*
 * Builds one tracking event as a JSON string. createLog maps the current mode from ModeManager to
 * a mode code, fills a PumpkinLogBaseBean with that code and the caller's page, target page,
 * component id, component element and action type, then serializes it with one shared Gson
 * instance. It writes the result to the debug log and returns it; nothing is sent from here.
 */
package cn.belrafen.cinema.pumpkin_log;

import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogBaseBean;
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement;
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 埋点日志
 */
public class PumpkinLogUitls {

    private static final String TAG = "PumpkinLogUitlsTag";

    /**
     * Gson escapes <, >, &, = and ' by default; disabling that keeps text such as comment content
     * literal. Null fields are still dropped, so unset fields produce no keys at all.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     *
     * @param page 页面
     * @param targetPage   目标页面
     * @param component_id  组件id
     * @param componentElement 组件埋点
     * @param actionType 动作类型
     *
     */
    public static String createLog(PumpkinLogPage page, PumpkinLogPage targetPage, String component_id, PumpkinLogComponentElement componentElement, String actionType) {
        // Stays empty when serialization throws, so callers get "" rather than null and should
        // treat an empty string as a failed log.
        String result = "";
        String cur_mode;
        // 0：青少年模式，2：懒人模式，3：AI模式，其余为标准模式
        switch (ModeManager.Companion.getInstance().getCurrentMode()) {
            case 0: {
                cur_mode = PumpkinLogType.TEENAGER_MODEL;
                break;
            }
            case 2: {
                cur_mode = PumpkinLogType.LAZY_MODEL;
                break;
            }

            case 3: {
                cur_mode = PumpkinLogType.AI_MODEL;
                break;
            }
            default: {
                cur_mode = PumpkinLogType.STANDARD_MODEL;
                break;
            }

        }

        PumpkinLogBaseBean pumpkinLogBaseBean = new PumpkinLogBaseBean();
        pumpkinLogBaseBean.setRole_id(cur_mode);
        pumpkinLogBaseBean.setComponent_id(component_id);
        pumpkinLogBaseBean.setAction_type(actionType);
        pumpkinLogBaseBean.setPage(page);
        pumpkinLogBaseBean.setTarget_page(targetPage);
        pumpkinLogBaseBean.setComponent_element(componentElement);
        try {
            result = gson.toJson(pumpkinLogBaseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PkLog.d(TAG, "---result--->" + result);
        return result;
    }


}
