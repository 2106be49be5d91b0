/*
 * Clickable span in the collapsible text. A click flips expanded and applies it only when
 * expandable is true. The span keeps the default link drawing but removes the underline.
 */
package cn.belrafen.cinema.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class CollapsibleTextSpan extends ClickableSpan {

    final CollapsibleTextView collapsibleTextView;

    CollapsibleTextSpan( CollapsibleTextView collapsibleTextView ) {
        this.collapsibleTextView = collapsibleTextView;
    }

    @Override
    public void onClick( View widget ) {
        if ( collapsibleTextView.expandable ) {
            collapsibleTextView.expanded = !collapsibleTextView.expanded;
            collapsibleTextView.applyExpanded( collapsibleTextView.expanded );
        }
    }

    @Override
    public void updateDrawState( TextPaint ds ) {
        super.updateDrawState( ds );
        // This is applied after the default state, so it overrides the underline that the default
        // sets.
        ds.setUnderlineText( false );
    }
}
