/*
 * Process-wide holder for screen-projection state: a doing flag, movie detail, Intent, last
 * projected episode number and category id. getInstance creates the single instance lazily without
 * synchronization. The constructor registers it with PumpkinNetObserved, but its three network
 * callbacks have empty bodies.
 */
package cn.belrafen.cinema.utils.project_screen;

import android.content.Intent;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

/**
 * 用来保存投屏过程中，需要使用的数据
 */

@Deprecated
public class ProjectScreenStatusSaver implements NetObserver {

    /**
     * 判断投屏的过程中是否有正在进行的投屏操作
     */
    private boolean projectScreenDoing;

    private static ProjectScreenStatusSaver instance;

    private ProjectScreenStatusSaver() {
        // Registration keeps the singleton referenced from the observer list for the life of the
        // process.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    public static ProjectScreenStatusSaver getInstance() {
        if (instance == null) {
            instance = new ProjectScreenStatusSaver();
        }

        return instance;
    }

    /**
     * 保存正在投屏操作的影视信息
     */
    private MovieDetailEntity detailEntity;

    public void setDetailEntity(MovieDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
    }

    public MovieDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public boolean isProjectScreenDoing() {
        return projectScreenDoing;
    }

    /**
     * Changing the flag in either direction also resets the episode number to -1, so
     * setProjectScreenTeleplayNumber must be called after this method, not before.
     */
    public void setProjectScreenDoing(boolean projectScreenDoing) {
        this.projectScreenDoing = projectScreenDoing;
        projectScreenTeleplayNumber = -1;
    }

    /**
     * 记录投屏过程中需要使用的intent
     */
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 记录之前投屏过的集数
     */
    private int projectScreenTeleplayNumber = -1;

    /**
     * -1 means no episode has been recorded since the last flag change.
     */
    public int getProjectScreenTeleplayNumber() {
        return projectScreenTeleplayNumber;
    }

    public void setProjectScreenTeleplayNumber(int projectScreenTeleplayNumber) {
        this.projectScreenTeleplayNumber = projectScreenTeleplayNumber;
    }

    /**
     * Public, so callers can bypass the getter and setter below.
     */
    public String mCategoryId;

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    @Override
    public void nowNetIsWifi() {

    }

    @Override
    public void nowNetIsMobile() {

    }

    @Override
    public void netChange(boolean available) {

    }
}
