/*
 * Abstract base for BaseQuickAdapter lists that play trailers, holding playback state that
 * subclasses and their hosts share. That state is the playing item position, the playing trailer
 * id, whether to save play records, a text tag, an attached ScrollViewPager and a
 * CustomSnapHelper. Subclasses supply getViewSource and the two reset methods. Hosts set the state
 * through the setters and register a PlayCompleteListener for completion events.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import androidx.annotation.Nullable;

import cn.welrafen.view.ScrollViewPager;
import cn.belrafen.cinema.view.snaphelper.CustomSnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * base 类
 */
public abstract class BaseRenewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private String tag;
    protected ScrollViewPager viewPager;
    public boolean isNeedSavePlayRecord=false;//是否保存播放记录
    /**
     * -1 means no item is playing; setNowPlayPosition writes it, and getNowPlayPosition and
     * getPlayPosition both return it.
     */
    protected int playPosition=-1;//正在播放的item

    /**
     * Protected with no setter, so subclasses assign it; its getter maps null to an empty string.
     */
    protected String playTrailerId=""; //正在播放的预告片id

    //判断滑动加载的时候的条目情况的
    private CustomSnapHelper snapHelper;

    /**
     * 播放完成的监听
     */
    public PlayCompleteListener playCompleteListener;
    public interface PlayCompleteListener{
        void playComplete(int layoutPosition,int recommendPosition);
    }

    public void setPlayCompleteListener(PlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }
    public BaseRenewAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseRenewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRenewAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Stores the pager in the protected viewPager field for subclasses; this class itself does not
     * read it.
     */
    public void bindTouchControlViewPager(ScrollViewPager scrollViewPager) {
        viewPager = scrollViewPager;
    }

    public abstract String getViewSource();

    public void setTagString(String tag){
        this.tag=tag;
    }

    public String getTagString(){
        // Returns an empty string instead of null when no tag was set, so callers can concatenate
        // or compare without a null check.
        return tag==null?"":tag;
    }

    public boolean isNeedSavePlayRecord() {
        return isNeedSavePlayRecord;
    }

    public void setNeedSavePlayRecord(boolean needSavePlayRecord) {
        isNeedSavePlayRecord = needSavePlayRecord;
    }

    public void setNowPlayPosition(int nowPlayPosition) {
        playPosition = nowPlayPosition;
    }

    public int getNowPlayPosition() {
        return playPosition;
    }

    public CustomSnapHelper getSnapHelper() {
        return snapHelper;
    }

    public void setSnapHelper(CustomSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    /**
     * 重置UI
     */
    public abstract void resetPlayerUI(int newPositon,boolean isDetachFromWindow);

    /**
     * 重置图片播放按钮
     */
    public abstract void resetImageViewPlayBtn(int recommendPositon);

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTrailerId() {
        return playTrailerId==null?"":playTrailerId;
    }
}
