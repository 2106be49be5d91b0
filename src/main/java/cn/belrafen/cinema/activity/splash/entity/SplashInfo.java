/*
 * Public-field record for one splash image: its image paths, inner and outer links with the inner
 * link's jump type, checksums, state, description and channel.
 */
package cn.belrafen.cinema.activity.splash.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SplashInfo extends BaseEntity {
    public int _id;
    public String img_path;//图片主路径
    public String splash_image_url;//图片文件夹路径和文件名
    public String splash_internal_chain;//图片对应的内部链接
    public String splash_outside_chain;//图片对应的外部链接
    public String fileName;
    public int id;
    public String md5;
    public String splash_image_mds;
    public int state;
    public String subject_desc;
    public String channel;
    public String splash_internal_chain_type;//图片对应的内部链接的跳转类型
}
