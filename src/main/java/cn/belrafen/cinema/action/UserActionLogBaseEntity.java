/*
 * An empty public class: no fields, methods or declared constructor.
 */
package cn.belrafen.cinema.action;

public class UserActionLogBaseEntity {
}
