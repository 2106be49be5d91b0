/*
 * Plain holder for the three CDN speed-test groups, each a status flag plus its target list; only
 * the network group also carries full NewCdnInfoEntity records.
 */
package cn.belrafen.cinema.entity.cdndata;

import java.util.List;

/**
 * CDN节点测速实体
 * 播放测速的cdn
 * 下载测速的cdn
 * 网络测速的cdn
 */
public class TestCdnEntity {
    public List<String> download_test_list;
    public String download_test_status;//数据状态(“on”或“off”)
    public List<String> network_test_list;
    public String network_test_status;//(“on”或“off”)
    public List<NewCdnInfoEntity> network_test_url_list;//网络测速的cdn列表
    public List<String> play_test_list;
    public String play_test_status;//(“on”或“off”)
}
