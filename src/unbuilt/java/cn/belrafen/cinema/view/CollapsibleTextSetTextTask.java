/*
 * Holds a prepared SpannableString and sets it as the collapsible text view's text when run, which
 * lets the update be deferred until the task executes.
 */
package cn.belrafen.cinema.view;

import android.text.SpannableString;

class CollapsibleTextSetTextTask implements Runnable {

    final CollapsibleTextView collapsibleTextView;
    final SpannableString spannableString;

    CollapsibleTextSetTextTask( CollapsibleTextView collapsibleTextView, SpannableString spannableString ) {
        this.collapsibleTextView = collapsibleTextView;
        this.spannableString = spannableString;
    }

    @Override
    public void run() {
        collapsibleTextView.setText(spannableString);
    }
}
