/*
 * Holds a single action_result flag, which reads false until setAction_result stores true.
 */
package cn.belrafen.cinema.entity;

/**
 * 用于云盘随机加热结果返回使用
 */

public class CloudDiskMakeHotResultEntity {

    /**
     * action_result : true
     */

    private boolean action_result;

    public boolean isAction_result() {
        return action_result;
    }

    public void setAction_result(boolean action_result) {
        this.action_result = action_result;
    }
}
