/*
 * Observable source that loads a bitmap for every selected screenshot of a ScreenShotChooseView.
 * It appends them to the view's bitmaps list and emits that list once.
 */
package cn.welrafen.view;

import android.graphics.Bitmap;

import cn.welrafen.utils.ScreenShotUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class SelectedBitmapSubscriber implements ObservableOnSubscribe<List<Bitmap>> {
    final ScreenShotChooseView view;

    SelectedBitmapSubscriber(ScreenShotChooseView view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<List<Bitmap>> emitter) throws Exception {
        for (int i = 0; i < view.screenShots.size(); i++) {
            if (view.screenShots.get(i).isSelected()) {
                // Bitmaps load synchronously on the subscribing thread, and this method appends to
                // the list without clearing it first.
                view.bitmaps.add(ScreenShotUtils.getInstance().getBitmap(view.screenShots.get(i).getImagePath()));
            }
        }
        emitter.onNext(view.bitmaps);
    }
}
