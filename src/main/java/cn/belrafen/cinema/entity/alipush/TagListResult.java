package cn.belrafen.cinema.entity.alipush;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/***
 * 返回数据基本实体类
 */
public class TagListResult extends BaseEntity {

    //返回的标签列表
    public List<TagListBean> content;
}
