package cn.belrafen.cinema.utils.blur;

/**
 * A view that has not been measured yet (no width or no height) has nothing to blur.
 */
class ViewSizeValidator {
    static boolean isInvalidSize(int width, int height) {
        return width <= 0 || height <= 0;
    }
}
