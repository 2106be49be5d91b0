package cn.belrafen.cinema.view;

import android.text.Editable;
import android.text.TextWatcher;

class ClearEditTextWatcher implements TextWatcher {

    final ClearEditText clearEditText;

    ClearEditTextWatcher( ClearEditText clearEditText ) {
        this.clearEditText = clearEditText;
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        // Refreshes the drawable on every change, including when the text becomes empty.
        clearEditText.setEditTextDrawable();
        // Puts the cursor just after the changed text, so an edit made mid-text keeps its position.
        clearEditText.setSelection( start + count );
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
    }
}
