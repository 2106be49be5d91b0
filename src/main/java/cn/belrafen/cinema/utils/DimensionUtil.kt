/*
 * Declares DimensionUtil as a class with no members and no behaviour.
 */
package cn.belrafen.cinema.utils

class DimensionUtil
