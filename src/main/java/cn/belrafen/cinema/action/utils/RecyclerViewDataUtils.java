/*
 * Declares an empty public utility class with no fields or methods.
 */
package cn.belrafen.cinema.action.utils;

public class RecyclerViewDataUtils {
}
