/*
 * Holds daily seed-growth entries, each a date and an int seed count. getBarGraphList copies them
 * in order into a new BarGraphEntity, which the chart code can read.
 */
package cn.belrafen.cinema.user.bean;

import cn.belrafen.cinema.entity.BarGraphEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取南瓜种子增长
 */
public class MyPumpkinSpeedIncBean extends BaseEntity {

    private List<ContentBean> content;

    /**
     * Builds a new BarGraphEntity on each call. Entry i's businessDate goes to setDate and its
     * seedNum goes to setSeetime, so two entries produce a data list of two items in the same
     * order.
     */
    public BarGraphEntity getBarGraphList() {
       BarGraphEntity barGraphEntity=new BarGraphEntity();
        List<BarGraphEntity.ContentBean> barGraphEntityContentBeanList =new ArrayList<>();
        // When content is null the loop bound is 0, so the result holds an empty list and not
        // null.
        for (int i = 0; i <(content!=null?content.size():0); i++) {
            BarGraphEntity.ContentBean contentBean=new BarGraphEntity.ContentBean();
            contentBean.setDate(content.get(i).getBusinessDate());
            contentBean.setSeetime(content.get(i).getSeedNum());
            barGraphEntityContentBeanList.add(contentBean);
        }
        barGraphEntity.setData(barGraphEntityContentBeanList);
        return barGraphEntity;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String businessDate;
        private int seedNum;

        public String getBusinessDate() {
            return businessDate;
        }

        public int getSeedNum() {
            return seedNum;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }

        public void setSeedNum(int seedNum) {
            this.seedNum = seedNum;
        }
    }
}
