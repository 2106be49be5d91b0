/*
 * Models one home-page component. It holds type constants, attributes supplied by the server, its
 * item list and client-side UI state: tab position, adapter position and a loading flag. Identity
 * is tem_id alone, because equals and hashCode use nothing else, so hash-based collections treat
 * components with the same id as one. equalsResultWithList is a stricter check that also compares
 * the item lists element by element, to decide whether cached data still matches fresh data. As a
 * TabItemData, it exposes the name and icon as the tab title and icon.
 */
package cn.belrafen.cinema.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.view.tab.TabItemData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 首页数据的实体
 */
public class HomeCategoryEntity implements Serializable, TabItemData {

    //组件类型
    public static final String GUIDANCE = "GUIDANCE";//命中
    public static final String PLAY_HISTORY = "PLAY_HISTORY";//播放历史
    /**
     * The constant is named ARRIVAL but its value is "UPCOMING", so comparisons must use the
     * constant and not its name.
     */
    public static final String ARRIVAL = "UPCOMING";//即将到来
    public static final String MOVIE_RECOMMEND = "MOVIE_RECOMMEND";//精品推荐
    public static final String OPERATE_RECOMMEND = "OPERATE_RECOMMEND";//运营推荐
    public static final String ADVERT = "ADVERT";//广告
    public static final String SURPRISE = "SURPRISE"; // 惊喜活动
    public static final String PEOPLE_NEARBY = "PEOPLE_NEARBY"; //好友模块

    //分类角标
    public static final String COLUMN = "COLUMN";//专栏
    public static final String COLLECTION = "COLLECTION";//片单

    //推荐模块
    public static final String RECOMMEND = "RECOMMEND";
    public static final String COLLECTION_RECOMMEND = "COLLECTION_RECOMMEND";
    public static final String PLAY_HISTORY_RECOMMEND = "PLAY_HISTORY_RECOMMEND";

    //超大图
    public static final String DEFAULT_CATEGORY_FOR_BIG_IMAGE = "BIG_IMAGE";//角标 - 超大图
    public static final String DEFAULT_CATEGORY_FOR_TOP = "TOP";//角标 - 我的；发现页；默认
    public static final String OVERSEAS_AD = "overseas_ad"; // 弹窗广告
    public static final String DEFAULT_CATEGORY_FOR_TRAILER = "TRAILER";//角标 - 发现页预告片角标

    //普通默认
    public static final String DEFAULT_CATEGORY_FOR_COMMON = "COMMON";//角标 - 发现页：默认
    public static final String STANDARD = "STANDARD";

    //组件属性
    private String tem_name; //组件名称
    private String tem_id; //组件ID
    private String tem_index; //位置
    /**
     * isHorizontal_show is the only place this class tests show_mode. The other modes are held as
     * plain text.
     */
    private String show_mode;//展示方式 HORIZONTAL--横向滚动 ；OPERATE_RECOMMEND --固定5张；INDEX --单张展示，可根据index 进行循环展示
    private String assembly_show_type;// 显示格式：NARROW  -- 窄图 ；  WIDER -- 宽图
    private String assembly_recommend_status;// MOVIE --影片推荐 ；COLUMN --专栏推荐；BANNER --banner推荐
    private String assembly_type;// 组件属性
    private String assembly_icon_img; // 角标
    private String assembly_description;
    private String assembly_background_img;// 背景图

    /**
     * These flags read as false when the server omits them.
     */
    private boolean must_refresh_status;
    private boolean show_more_status;
    private boolean recommend_optimize_status;

    //详情列表数据
    @Nullable
    private List<HomeCategoryItemEntity.CatgItemListEntity> dataList;
    /**
     * -1 means no tab position has been assigned yet.
     */
    private int position = -1;

    /**
     * Set by callers while the view geometry is being worked out. This class only stores it and
     * prints it.
     */
    private boolean loading = false; // 是否正在算rect,防止item刚加载但是view没加载时出错

    /**
     * Stays -1 until the adapter assigns a position. It is kept separate from position, and the
     * two can differ.
     */
    private int adapterPosition = -1; // 在adapter中的位置

    /**
     * Case-sensitive exact match, so "horizontal" or a null show_mode gives false.
     */
    public boolean isHorizontal_show() {
        return "HORIZONTAL".equals(show_mode);
    }

    public void setShow_mode(String show_mode) {
        this.show_mode = show_mode;
    }

    public void setAssembly_show_type(String assembly_show_type) {
        this.assembly_show_type = assembly_show_type;
    }

    public void setAssembly_recommend_status(String assembly_recommend_status) {
        this.assembly_recommend_status = assembly_recommend_status;
    }

    public void setAssembly_type(String assembly_type) {
        this.assembly_type = assembly_type;
    }

    public void setAssembly_icon_img(String assembly_icon_img) {
        this.assembly_icon_img = assembly_icon_img;
    }

    public void setAssembly_background_img(String assembly_background_img) {
        this.assembly_background_img = assembly_background_img;
    }

    public String getAssembly_show_type() {
        return assembly_show_type;
    }

    public String getAssembly_recommend_status() {
        return assembly_recommend_status;
    }

    public boolean isShow_more_status() {
        return show_more_status;
    }

    public void setShow_more_status(boolean show_more_status) {
        this.show_more_status = show_more_status;
    }

    public String getAssembly_type() {
        return assembly_type;
    }

    public String getAssembly_icon_img() {
        return assembly_icon_img;
    }

    public String getAssembly_background_img() {
        return assembly_background_img;
    }

    public boolean isMust_refresh_status() {
        return must_refresh_status;
    }

    public void setMust_refresh_status(boolean must_refresh_status) {
        this.must_refresh_status = must_refresh_status;
    }

    public String getTem_index() {
        return tem_index;
    }

    public void setTem_index(String tem_index) {
        this.tem_index = tem_index;
    }

    public String getTem_name() {
        return tem_name;
    }

    public void setTem_name(String tem_name) {
        this.tem_name = tem_name;
    }

    public String getTem_id() {
        return tem_id;
    }

    public void setTem_id(String tem_id) {
        this.tem_id = tem_id;
    }

    @Nullable
    public List<HomeCategoryItemEntity.CatgItemListEntity> getDataList() {
        return dataList;
    }

    /**
     * Null is accepted here, but equalsResultWithList reads the sizes of both lists directly.
     */
    public void setDataList(@Nullable List<HomeCategoryItemEntity.CatgItemListEntity> dataList) {
        this.dataList = dataList;
    }

    public String getAssembly_description() {
        return assembly_description;
    }

    public void setAssembly_description(String assembly_description) {
        this.assembly_description = assembly_description;
    }

    public boolean isRecommend_optimize_status() {
        return recommend_optimize_status;
    }

    public void setRecommend_optimize_status(boolean recommend_optimize_status) {
        this.recommend_optimize_status = recommend_optimize_status;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Each entity covers exactly one index. For position 3, isContains(3) is true and
     * isContains(4) is false. Before setPosition is called, only -1 matches.
     */
    @Override
    public boolean isContains(int index) {
        return index == position;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public String getShow_mode() {
        return this.show_mode;
    }

    /**
     * 只比较组件ID
     */
    @Override
    public boolean equals(@Nullable Object o) {
        // Null fails the instanceof test, so equals(null) returns false.
        if (!(o instanceof HomeCategoryEntity)) {
            return false;
        } else {
            HomeCategoryEntity defaultEntity = (HomeCategoryEntity) o; // 之前缓存的数据
            // Only tem_id decides equality. Two entities with null tem_id are equal, and differing
            // names, modes or item lists are ignored.
            return Objects.equals(this.tem_id, defaultEntity.tem_id);
        }
    }

    /**
     * Returns true only when tem_id matches, both lists are the same size, and the items are
     * pairwise equal in the same order. It logs the first mismatch and stops there. Attributes
     * such as the name or show_mode are not compared.
     */
    public boolean equalsResultWithList(Object o) {
        if (!(o instanceof HomeCategoryEntity)) {
            return false; // 判断数据类型不同，一定不一样
        } else {
            HomeCategoryEntity compareEntity = (HomeCategoryEntity) o; // 缓存的数据
            // 判断数据是否一样
            if (!Objects.equals(this.tem_id, compareEntity.tem_id)) {
                LogUtil.d("WelcomeHomeModel", "组件的tem_id不同:" + this.tem_id + "---compare的：" + compareEntity.tem_id);
                return false;
            }

            // 判断下面的List数据是否一样
            if (this.dataList.size() != compareEntity.dataList.size()) {
                LogUtil.d("WelcomeHomeModel", "组件的列表详情数据size不同:" + this);
                return false;
            }

            // Order matters. [A, B] compared with [B, A] fails at index 0 even though the contents
            // match.
            for (int i = 0; i < this.dataList.size(); i++) {
                HomeCategoryItemEntity.CatgItemListEntity defaultCatgItemListEntity = this.dataList.get(i);
                HomeCategoryItemEntity.CatgItemListEntity compareCatgItemListEntity = compareEntity.dataList.get(i);
                // Item equality relies entirely on CatgItemListEntity.equals.
                if (!defaultCatgItemListEntity.equals(compareCatgItemListEntity)) {
                    LogUtil.d("WelcomeHomeModel", "组件详情中不一样的数据-defaultEntity:" + defaultCatgItemListEntity);
                    LogUtil.d("WelcomeHomeModel", "组件详情中不一样的数据-compareEntity:" + compareCatgItemListEntity);
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // This hashes a one-element array, giving 31 + tem_id.hashCode(), or 31 when tem_id is
        // null. Entities that are equal by tem_id therefore always share a hash.
        return Arrays.hashCode(new Object[]{this.getTem_id()});
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getTabTitle() {
        // The tab title is the component name, which can be null if the server omitted it.
        return tem_name;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getTabIcon() {
        return assembly_icon_img;
    }

    @NonNull
    @Override
    public String toString() {
        // dataList is printed through each item's own toString. show_more_status,
        // recommend_optimize_status and position are left out.
        return "HomeCategoryEntity{" +
                "tem_name='" + tem_name + '\'' +
                ", tem_id='" + tem_id + '\'' +
                ", tem_index='" + tem_index + '\'' +
                ", show_mode='" + show_mode + '\'' +
                ", assembly_show_type='" + assembly_show_type + '\'' +
                ", assembly_recommend_status='" + assembly_recommend_status + '\'' +
                ", assembly_type='" + assembly_type + '\'' +
                ", assembly_icon_img='" + assembly_icon_img + '\'' +
                ", assembly_description='" + assembly_description + '\'' +
                ", assembly_background_img='" + assembly_background_img + '\'' +
                ", must_refresh_status=" + must_refresh_status +
                ", dataList=" + dataList +
                ", loading=" + loading +
                ", adapterPosition=" + adapterPosition +
                '}';
    }
}
