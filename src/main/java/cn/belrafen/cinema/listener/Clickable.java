/*
 * A text span that passes taps on its text to the wrapped click listener and draws that text in a
 * fixed red with no underline.
 */
package cn.belrafen.cinema.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class Clickable extends ClickableSpan implements View.OnClickListener{
    private final View.OnClickListener listener;

    public Clickable(View.OnClickListener l) {
        listener = l;
    }

    public void onClick(View v) {
        listener.onClick(v);
    }

    public void updateDrawState(TextPaint ds){
        super.updateDrawState(ds);
        ds.setColor(0xfff42c2c);//设置文字颜色
        ds.setUnderlineText(false);//设置文字下划线
    }
}
