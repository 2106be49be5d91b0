package cn.belrafen.cinema.entity.widgetlist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 电影幕布详情:
 * param : widgetId //电影或幕布ID
 * widgetName //电影或幕布名称
 * acquireCondition //获得条件
 * acquireStatus //是否获得
 * isNew // 是否新
 * widgetUrl //电影或幕布路径
 * wearStatus//是否佩戴
 */
public class WidgetListEntity extends BaseEntity {


    public String widgetId;
    public String widgetName;
    public String acquireCondition;
    public String widgetUrl;
    /**
     * acquireStatus and wearStatus are int codes that read 0 when unset, while isNew is a boolean
     * that reads false.
     */
    public int acquireStatus;
    public boolean isNew;
    public int wearStatus;
    /**
     * Movie whose review earns this widget; its detail page opens from the locked widget.
     */
    public long acquireMovieId;
}
