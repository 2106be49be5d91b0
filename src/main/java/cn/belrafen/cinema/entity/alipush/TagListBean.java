package cn.belrafen.cinema.entity.alipush;

import java.io.Serializable;

/***
 * 返回数据内容实体类
 */
public class TagListBean implements Serializable{

    //标签类型
    public String type;
    //标签名字
    public String name;
}
