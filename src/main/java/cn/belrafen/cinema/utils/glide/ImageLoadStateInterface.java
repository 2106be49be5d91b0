/*
 * Callback that receives true when an image loads and false when it fails.
 */
package cn.belrafen.cinema.utils.glide;

public interface ImageLoadStateInterface {
	void onLoadState(boolean b);
}
