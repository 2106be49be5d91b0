package cn.belrafen.cinema.entity.home;

/**
 * Declares no members, so it only exists as a type.
 */
public class Tddd {
}
