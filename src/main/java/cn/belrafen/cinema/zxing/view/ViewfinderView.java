package cn.belrafen.cinema.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.belrafen.cinema.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview of the scan screen: the area outside the scan frame is dimmed,
 * the frame's corners are marked and a line sweeps down the frame while scanning.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 16L;
    private static final int MASK_COLOR = 0x99000000;
    private static final int CORNER_COLOR = 0xFFF42C2C;
    private static final int LASER_COLOR = 0xCCF42C2C;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Distance of the sweeping line below the frame's top. */
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        laserOffset += (int) (3 * density);
        if (laserOffset >= frame.height()) {
            laserOffset = 0;
        }
        int laserHeight = Math.max(1, (int) (2 * density));
        paint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left + cornerWidth, frame.top + laserOffset,
                frame.right - cornerWidth, frame.top + laserOffset + laserHeight, paint);

        // Only the frame is redrawn for the sweeping line.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Redraws the viewfinder, e.g. when scanning (re)starts. */
    public void drawViewfinder() {
        laserOffset = 0;
        invalidate();
    }
}
