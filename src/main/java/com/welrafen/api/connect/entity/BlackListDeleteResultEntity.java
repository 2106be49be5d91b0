/*
 * Carries the result of a blacklist removal: a single boolean, false unless set, reporting whether
 * the deletion succeeded.
 */
package com.welrafen.api.connect.entity;

public class BlackListDeleteResultEntity
{

    private boolean delete_status;//删除黑名单状态。

    public boolean isDelete_status()
    {
        return delete_status;
    }

    public void setDelete_status(boolean delete_status)
    {
        this.delete_status = delete_status;
    }
}
