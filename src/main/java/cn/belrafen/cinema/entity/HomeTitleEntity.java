/*
 * Holds one home-page mode entry with a type, a name and an icon. The constructor sets all three
 * at once and the setters set them one by one; getMode_name shortens long names for display.
 */
package cn.belrafen.cinema.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 分词列表
 */
public class HomeTitleEntity implements Serializable{
    private String mode_type;
    private String mode_name;
    private String mode_icon;


    public HomeTitleEntity(String mode_type,String mode_name,String mode_icon){
        this.mode_type=mode_type;
        this.mode_name=mode_name;
        this.mode_icon=mode_icon;
    }

    public String getMode_icon() {
        return mode_icon;
    }

    /**
     * Returns "" for null or empty; otherwise a name over 8 UTF-16 chars is cut to its first 8
     * plus "…" and stored back, so "ABCDEFGHIJ" becomes "ABCDEFGH…" and later calls return that
     * same 9-char value.
     */
    public String getMode_name() {
        if(TextUtils.isEmpty(mode_name)){
            return "";
        }
        if(mode_name.length()>8){  //截断超过8个字符的名字
            mode_name=mode_name.substring(0,8)+"…";
        }
        return mode_name;
    }

    public String getMode_type() {
        return mode_type;
    }

    public void setMode_icon(String mode_icon) {
        this.mode_icon = mode_icon;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }
}
