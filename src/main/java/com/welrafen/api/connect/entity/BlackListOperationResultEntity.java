/*
 * Carries the result of adding a user to the blacklist: a success flag, false unless set, and a
 * notice text whose getter returns "" instead of null.
 */
package com.welrafen.api.connect.entity;

public class BlackListOperationResultEntity
{

    private boolean add_status;//添加黑名单状态。

    private String shield_desc;//屏蔽提示

    public String getShield_desc()
    {
        return shield_desc == null ? "" : shield_desc;
    }

    public boolean isAdd_status()
    {
        return add_status;
    }

    public void setAdd_status(boolean add_status)
    {
        this.add_status = add_status;
    }

    public void setShield_desc(String shield_desc)
    {
        this.shield_desc = shield_desc;
    }
}
