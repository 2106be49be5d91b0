/*
 * A checkbox that always plays the click sound when clicked, even when no click listener handles
 * the click.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        /** 没有点击监听处理时，也播放点击音效 */
        boolean b = super.performClick();
        // super.performClick returns true, and plays the sound itself, only when a click listener
        // ran; when it returns false the sound is played here so a click is never silent.
        if (!b) playSoundEffect(SoundEffectConstants.CLICK);
        return b;
    }
}
