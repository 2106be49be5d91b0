/*
 * Keeps one bullet's animation in step with its layout's shared per-line registry. At start the
 * item is stamped with the current time and appended to its line's list, which addBulletView reads
 * to space the next bullet. At end the view leaves the layout and joins the cache pool for reuse,
 * and the item is dropped from its line.
 */
package cn.belrafen.cinema.view.bulletscreen;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class BulletAnimatorListener implements Animator.AnimatorListener {
    final BulletScreenLayout layout;
    final int line;
    final BulletScreenLayout.BulletItem item;
    final View view;

    BulletAnimatorListener(BulletScreenLayout screenLayout, int line, BulletScreenLayout.BulletItem bulletItem, View view) {
        this.layout = screenLayout;
        this.line = line;
        this.item = bulletItem;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A line's list is created on first use and stored back in the map.
        List<BulletScreenLayout.BulletItem> items = layout.bulletsByLine.get(line);
        if (items == null) {
            items = new ArrayList<>();
        }
        item.startTime = System.currentTimeMillis();
        items.add(item);
        layout.bulletsByLine.put(line, items);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After removeAll the map and cache were cleared, so the finished view is neither recycled
        // nor unregistered.
        if (layout.cleared) return;
        layout.removeView(view);
        layout.cacheViews.add(view);
        List<BulletScreenLayout.BulletItem> items = layout.bulletsByLine.get(line);
        if (items != null) {
            items.remove(item);
        }
        // Detaches this listener so the finished animator keeps no reference to the view or item.
        animator.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
