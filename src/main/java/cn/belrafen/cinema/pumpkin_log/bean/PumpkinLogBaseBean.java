package cn.belrafen.cinema.pumpkin_log.bean;

/**
 * Holds one tracking event. PumpkinLogUitls.createLog fills all six fields through the setters,
 * and Gson reads the fields directly, so each field name becomes a JSON key and renaming a field
 * renames the key. The initial role_id value "role_id " (with a trailing space) is always replaced
 * by createLog with a mode code; only page and target_page have getters.
 */
public class PumpkinLogBaseBean {
    // 身份，操作，组件id，页面信息
    private String role_id = "role_id ";//标准模式，青少年模式，懒人模式
    //页面信息
    private PumpkinLogPage page;
    //目标页面信息   具体看页面参数
    private PumpkinLogPage target_page;
    //操作类型比如点击或者双击操作
    private String action_type;
    //组件id           （具体组件id）特指哪个组件
    private String component_id = null;
    //具体的组件参数
    private PumpkinLogComponentElement component_element;

    public PumpkinLogPage getPage() {
        return page;
    }


    public PumpkinLogPage getTarget_page() {
        return target_page;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setComponent_element(PumpkinLogComponentElement component_element) {
        this.component_element = component_element;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public void setPage(PumpkinLogPage page) {
        this.page = page;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setTarget_page(PumpkinLogPage target_page) {
        this.target_page = target_page;
    }
}
