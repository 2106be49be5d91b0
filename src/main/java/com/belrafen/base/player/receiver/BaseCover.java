package com.belrafen.base.player.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrafen.base.player.event.BundlePool;

/**
 * A receiver with a view laid over the video. The view is made by {@link #onCreateCoverView} when
 * the cover is made (then {@link #onCoverViewCreated()} runs), so its views are there before the
 * cover joins a player (the covers' owners and constructors use them); covers are stacked by
 * {@link #getCoverLayer()}, then {@link #getCoverPriority()}, the higher on top.
 * A cover steers the player by sending requests ({@link #requestPause}, {@link #requestResume},
 * {@link #requestSeek}, {@link #requestReplay}) and tells the others with
 * {@link #notifyReceiverEvent}.
 */
public abstract class BaseCover implements IReceiver {

    /** Receiver events the player acts on. */
    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_REPLAY = -66007;

    private final Context mContext;
    private View mCoverView;
    private IReceiverGroup mGroup;
    private GroupValue mOwnValues;

    public BaseCover(Context context) {
        this.mContext = context;
        getView();
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract View onCreateCoverView(Context context);

    /** The view was made; find its children here. */
    protected void onCoverViewCreated() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    /**
     * The cover's view; null when the cover shows nothing.
     */
    public View getView() {
        if (mCoverView == null) {
            mCoverView = onCreateCoverView(mContext);
            if (mCoverView != null) {
                mCoverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        onCoverAttachedToWindow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        onCoverDetachedToWindow();
                    }
                });
                onCoverViewCreated();
            }
        }
        return mCoverView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : (T) view.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The layer the cover sits in; higher layers are on top. */
    public int getCoverLayer() {
        return 0;
    }

    /** The order within the layer; higher is on top. */
    public int getCoverPriority() {
        return 0;
    }

    @Override
    public void bindGroup(IReceiverGroup group) {
        this.mGroup = group;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Read access to the player, null while the cover is in no player's group.
     */
    public PlayerStateGetter getPlayerStateGetter() {
        return mGroup == null ? null : mGroup.getPlayerStateGetter();
    }

    /**
     * The values shared in the group; a detached cover gets a value set of its own.
     */
    public GroupValue getGroupValue() {
        if (mGroup != null) {
            return mGroup.getGroupValue();
        }
        if (mOwnValues == null) {
            mOwnValues = new GroupValue();
        }
        return mOwnValues;
    }

    /**
     * Sends an event to the other receivers and to the player's receiver listener.
     */
    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mGroup != null) {
            mGroup.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }

    public void requestPause(Bundle bundle) {
        notifyReceiverEvent(REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RESUME, bundle);
    }

    /**
     * Seeks to the bundle's "int_data" milliseconds.
     */
    public void requestSeek(Bundle bundle) {
        notifyReceiverEvent(REQUEST_SEEK, bundle == null ? BundlePool.obtain() : bundle);
    }

    /**
     * Seeks to msc milliseconds.
     */
    public void requestSeek(int msc) {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", msc);
        requestSeek(bundle);
    }

    /** Plays the source again from the start. */
    public void requestReplay(Bundle bundle) {
        notifyReceiverEvent(REQUEST_REPLAY, bundle);
    }
}
