package cn.belrafen.cinema.utils.blur;

/**
 * The measured size of the view being blurred, read before the work leaves the UI thread.
 */
class MeasuredSize {
    int width;
    int height;
}
