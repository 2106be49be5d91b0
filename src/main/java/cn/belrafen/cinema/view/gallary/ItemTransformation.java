/*
 * Holds one gallery item's X and Y scale and X and Y translation. The fields are final,
 * package-private and set only by the constructor, so an instance cannot change.
 */
package cn.belrafen.cinema.view.gallary;

public class ItemTransformation {
    final float scaleX;
    final float scaleY;
    final float translationX;
    final float translationY;

    public ItemTransformation(final float scaleX, final float scaleY, final float translationX, final float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
