package cn.belrafen.cinema.activity.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The system video view that plays the test stream on the play-repair (diagnosis) page.
 */
public class DiagnosisProcessVideoView extends VideoView {

    public DiagnosisProcessVideoView(Context context) {
        super(context);
    }

    public DiagnosisProcessVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosisProcessVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
