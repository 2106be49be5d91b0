/*
 * Expands an ExpandTextView on click by raising its line limit to Integer.MAX_VALUE, in effect no
 * limit, and passing fullText to setExpandText.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final ExpandTextView expandTextView;

    ExpandClickListener(ExpandTextView expandTextView) {
        this.expandTextView = expandTextView;
    }

    @Override
    public void onClick(View v) {
        expandTextView.setMaxLines(Integer.MAX_VALUE);
        expandTextView.setExpandText(expandTextView.fullText);
    }
}
