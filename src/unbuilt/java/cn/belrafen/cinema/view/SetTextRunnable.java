/*
 * Applies a prepared SpannableString to the collapsible text view when run, so the text update can
 * be deferred until this runnable executes.
 */
package cn.belrafen.cinema.view;

import android.text.SpannableString;

class SetTextRunnable implements Runnable {
    final NoExpendedCollapsibleTextView textView;
    final SpannableString ss;
    SetTextRunnable(NoExpendedCollapsibleTextView scv, SpannableString ssBuilder) {
        this.textView = scv;
        this.ss = ssBuilder;
    }

    @Override
    public void run() {
        textView.setText(ss);
    }
}
