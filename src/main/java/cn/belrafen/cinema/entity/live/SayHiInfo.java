package cn.belrafen.cinema.entity.live;

/***
 * 说hi信息
 */
public class SayHiInfo {
}
