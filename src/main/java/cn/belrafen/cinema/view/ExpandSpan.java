/*
 * Clickable text span, the twin of CollapseSpan, that toggles its ExpandableTextView on tap but
 * paints in the view's expand colour with no underline.
 */
package cn.belrafen.cinema.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class ExpandSpan extends ClickableSpan {

    final ExpandableTextView expandableTextView;

    ExpandSpan(ExpandableTextView expandableTextView) {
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
        // Overrides the link colour that super sets, reading expandTextColor again on every
        // redraw.
        ds.setColor(expandableTextView.expandTextColor);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
