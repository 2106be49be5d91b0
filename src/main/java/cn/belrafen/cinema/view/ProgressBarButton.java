package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that shows its request: status 0 is ready to tap, 1 is waiting for the answer (a
 * spinner, no taps), 2 is done (shown selected).
 */
public class ProgressBarButton extends FrameLayout {

    private final TextView textView;
    private final ProgressBar progressBar;
    private int status;

    public ProgressBarButton(Context context) {
        this(context, null);
    }

    public ProgressBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        textView.setId(NO_ID);
        textView.setBackground(null);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            textView.setText(ta.getText(0));
            ta.recycle();
        }
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        boolean waiting = status == 1;
        progressBar.setVisibility(waiting ? VISIBLE : GONE);
        textView.setVisibility(waiting ? INVISIBLE : VISIBLE);
        setEnabled(!waiting);
        setSelected(status == 2);
    }
}
