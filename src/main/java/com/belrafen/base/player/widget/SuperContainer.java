package com.belrafen.base.player.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.base.player.receiver.IReceiver;
import com.belrafen.base.player.receiver.ReceiverGroup;
import com.belrafen.base.player.render.IRender;
import com.belrafen.base.player.subtitles.SubtitlesSignView;
import com.belrafen.base.player.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The player's view: the render at the bottom, the subtitles over it and the covers of the
 * receiver group on top, stacked by layer and priority. Gestures on it go to the covers that
 * implement {@link OnTouchGestureListener}.
 */
public class SuperContainer extends FrameLayout implements ReceiverGroup.OnReceiverGroupChangeListener {

    private final FrameLayout renderContainer;
    private final SubtitlesSignView subtitlesView;
    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private ReceiverGroup receiverGroup;
    /** The covers shown, in the order of their views in the cover container. */
    private final List<BaseCover> shownCovers = new ArrayList<>();

    public SuperContainer(Context context) {
        super(context);
        renderContainer = new FrameLayout(context);
        addView(renderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitlesView = new SubtitlesSignView(context);
        addView(subtitlesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onSingleTapConfirm(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public SubtitlesSignView getSubtitlesView() {
        return subtitlesView;
    }

    public void setRender(IRender render) {
        renderContainer.removeAllViews();
        if (render != null) {
            renderContainer.addView(render.getRenderView(), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
    }

    /**
     * Shows the covers of this group (and later ones as they are added).
     */
    public void setReceiverGroup(ReceiverGroup group) {
        if (group == receiverGroup) {
            return;
        }
        if (receiverGroup != null) {
            receiverGroup.removeOnReceiverGroupChangeListener(this);
        }
        coverContainer.removeAllViews();
        shownCovers.clear();
        receiverGroup = group;
        if (group != null) {
            group.addOnReceiverGroupChangeListener(this);
            for (Map.Entry<String, IReceiver> entry : group.getReceivers().entrySet()) {
                onReceiverAdded(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void onReceiverAdded(String key, IReceiver receiver) {
        if (!(receiver instanceof BaseCover)) {
            return;
        }
        BaseCover cover = (BaseCover) receiver;
        View view = cover.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int index = shownCovers.size();
        for (int i = 0; i < shownCovers.size(); i++) {
            if (isAbove(shownCovers.get(i), cover)) {
                index = i;
                break;
            }
        }
        shownCovers.add(index, cover);
        coverContainer.addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onReceiverRemoved(String key, IReceiver receiver) {
        if (receiver instanceof BaseCover && shownCovers.remove(receiver)) {
            View view = ((BaseCover) receiver).getView();
            if (view != null && view.getParent() == coverContainer) {
                coverContainer.removeView(view);
            }
        }
    }

    private static boolean isAbove(BaseCover a, BaseCover b) {
        if (a.getCoverLayer() != b.getCoverLayer()) {
            return a.getCoverLayer() > b.getCoverLayer();
        }
        return a.getCoverPriority() > b.getCoverPriority();
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> listeners = new ArrayList<>();
        if (receiverGroup != null) {
            for (IReceiver receiver : receiverGroup.getReceivers().values()) {
                if (receiver instanceof OnTouchGestureListener) {
                    listeners.add((OnTouchGestureListener) receiver);
                }
            }
        }
        return listeners;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener l : gestureListeners()) {
                l.onEndGesture();
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
