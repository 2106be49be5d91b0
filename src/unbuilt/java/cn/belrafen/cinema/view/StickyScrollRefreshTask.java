/*
 * While scrollChild is set, invalidates the area from the child's left, top and right edges down
 * to scrollY plus the child's height plus bottomOffset. It reposts itself every 16 ms, even when
 * scrollChild is null.
 */
package cn.belrafen.cinema.view;

class StickyScrollRefreshTask implements Runnable {

    final StickyScrollView stickyScrollView;

    StickyScrollRefreshTask( StickyScrollView stickyScrollView ) {
        this.stickyScrollView = stickyScrollView;
    }

    @Override
    public void run() {
        if ( null != stickyScrollView.scrollChild ) {
            int left = stickyScrollView.getChildLeft( stickyScrollView.scrollChild );
            int top = stickyScrollView.getChildTop( stickyScrollView.scrollChild );
            int right = stickyScrollView.getChildRight( stickyScrollView.scrollChild );
            // For example, scrollY 200, a child height of 50 and a bottomOffset of 10 give a
            // bottom of 260. The cast drops any fraction.
            int bottom = (int) ( stickyScrollView.getScrollY() + ( stickyScrollView.scrollChild.getHeight() + stickyScrollView.bottomOffset ) );

            stickyScrollView.invalidate( left, top, right, bottom );
        }
        stickyScrollView.postDelayed( this, 16 );
    }
}
