/*
 * Clickable text span that toggles its owning ExpandableTextView on tap and paints itself in that
 * view's collapse colour, with no underline.
 */
package cn.belrafen.cinema.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class CollapseSpan extends ClickableSpan {

    final ExpandableTextView expandableTextView;

    CollapseSpan(ExpandableTextView expandableTextView) {
        super();
        this.expandableTextView = expandableTextView;
    }

    @Override
    public void onClick(@NonNull View widget) {
        expandableTextView.toggleExpanded();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which sets the link colour, so the view's collapseTextColor wins; it
        // is read on each redraw, so changing the field takes effect at the next draw.
        ds.setColor(expandableTextView.collapseTextColor);
        ds.setUnderlineText(false);
    }
}
