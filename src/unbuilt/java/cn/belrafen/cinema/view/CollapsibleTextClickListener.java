/*
 * Handles taps on the collapsible text view. Only when expandable is false does a tap flip
 * expanded and apply it. Any registered clickListener is then called with the same view.
 */
package cn.belrafen.cinema.view;

import android.view.View;

class CollapsibleTextClickListener implements View.OnClickListener {

    final CollapsibleTextView collapsibleTextView;

    CollapsibleTextClickListener( CollapsibleTextView collapsibleTextView ) {
        this.collapsibleTextView = collapsibleTextView;
    }

    @Override
    public void onClick( View view ) {
        if ( !collapsibleTextView.expandable ) {
            collapsibleTextView.expanded = !collapsibleTextView.expanded;
            collapsibleTextView.applyExpanded( collapsibleTextView.expanded );
        }

        if ( null != collapsibleTextView.clickListener ) {
            collapsibleTextView.clickListener.onClick( view );
        }
    }
}
