package cn.welrafen.view;

import android.graphics.Bitmap;
import android.util.Log;

import cn.welrafen.utils.ScreenShotUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Receives the selected screenshots loaded by SelectedBitmapSubscriber and splices them into the
 * choose view's preview.
 */
class ChooseViewHolder implements Observer<List<Bitmap>> {
    final ScreenShotChooseView chooseView;

    ChooseViewHolder(ScreenShotChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<Bitmap> bitmaps) {
        ScreenShotUtils.getInstance().setScal(chooseView.splicingView.getProgress());
        ScreenShotUtils.getInstance().combineImage(bitmaps, new CombineImageCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ChooseViewHolder", "Failed to load selected screenshots", e);
    }

    @Override
    public void onComplete() {
    }
}
