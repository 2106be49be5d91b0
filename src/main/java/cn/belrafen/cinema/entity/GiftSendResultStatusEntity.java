package cn.belrafen.cinema.entity;

/**
 * Reply to sending a gift in a live room (the reply's content).
 */
public class GiftSendResultStatusEntity {
}
