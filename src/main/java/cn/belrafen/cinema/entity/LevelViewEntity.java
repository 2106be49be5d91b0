/*
 * Pairs a member level number with the points that level needs; both read 0 until set, and the
 * points are a double.
 */
package cn.belrafen.cinema.entity;

/**
 * 等级详细信息
 */
public class LevelViewEntity {

    private int levelNumber;// 会员等级
    private double nowLevel;// 当前等级所需积分

    public int getLevelNumber() {
        return levelNumber;
    }

    public double getNowLevel() {
        return nowLevel;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public void setNowLevel(double nowLevel) {
        this.nowLevel = nowLevel;
    }

}
