/*
 * Declares a package-private class with no fields or methods.
 */
package cn.belrafen.cinema.imagepicker.view;

class EmptyHolder {
}
