package cn.belrafen.cinema.view.bulletscreen;

import android.view.View;
import android.view.ViewGroup;

/**
 * 弹幕适配器。
 */
public abstract class BaseBulletScreenAdapter<T> {

    /**
     * Set by setupBulletScreenLayout. addItem before that call throws a NullPointerException.
     */
    private BulletScreenLayout layout;

    /**
     * @param item 被显示的数据。
     */
    public void addItem(T item) {
        // 1.查看缓存池中有没有可复用的item。
        View cacheView = null;
        // A pooled view, if any, is handed to getView as convertView; otherwise getView receives
        // null.
        if (layout.hasCacheView()) {
            cacheView = layout.getCacheView();
        }
        // 2.更新数据
        View bulletView = getView(item, cacheView, layout);
        layout.addBulletView(bulletView);
    }

    /**
     * 绑定弹幕布局。
     *
     * @param layout {@link BulletScreenLayout}。
     */
    public void setupBulletScreenLayout(BulletScreenLayout layout) {
        this.layout = layout;
        // The binding goes both ways, so the layout also holds this adapter.
        this.layout.setAdapter(this);
    }

    /**
     * 获取弹幕视图。
     *
     * @param item        被展示的数据。
     * @param convertView 缓存池中可复用的视图。
     * @param parent      父布局。
     * @return 弹幕视图。
     */
    public abstract View getView(T item, View convertView, ViewGroup parent);

}
