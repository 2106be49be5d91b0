/*
 * Collapses an ExpandTextView on click by limiting it to its collapsedLines count and passing its
 * fullText to setCloseText.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ExpandTextView expandTextView;

    CloseClickListener(ExpandTextView expandTextView) {
        this.expandTextView = expandTextView;
    }

    @Override
    public void onClick(View v) {
        // Works in a pair with ExpandClickListener, which lifts this limit again.
        expandTextView.setMaxLines(expandTextView.collapsedLines);
        expandTextView.setCloseText(expandTextView.fullText);
    }

}
