/*
 * Receives the result of the navigation icon request and writes it back into the shared
 * NavigationIconManager. A usable response replaces its entities, marks data loaded and repaints
 * the tabs. Failures only clear the loaded flag.
 */
package cn.belrafen.cinema.view.bottom_menu;

import cn.belrafen.cinema.entity.config.GetIconsResult;
import cn.belrafen.cinema.network.ObserverCallback;

class IconsCallback extends ObserverCallback<GetIconsResult> {
    final NavigationIconManager manager;
    final BottomMenu.GetIconSuccessListener listener;

    IconsCallback(NavigationIconManager manager, String tag, BottomMenu.GetIconSuccessListener listener) {
        super(tag);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(GetIconsResult bean) {
        // A list shorter than the five tabs is ignored, leaving the current icons and dataLoaded
        // as they were.
        if (bean != null && bean.content != null && bean.content.size() >= 5) {
            manager.entities = bean.content;
            manager.dataLoaded = true;
            manager.refreshIcons();
        }
        // The listener is told of any success response, even one ignored above.
        if (this.listener != null) {
            this.listener.success();
        }
    }

    @Override
    public void onFailed(String error) {
        manager.dataLoaded = false;
    }

    @Override
    public void onNetError(String error) {
        manager.dataLoaded = false;
    }
}
