/*
 * Caps edited text at maxLength characters and shows a toast, with a message chosen by
 * commentOrResponse, whenever an edit would exceed the cap. Android calls filter with the new
 * chars source[start, end) that replace dest[dstart, dend).
 */
package cn.belrafen.cinema.view;

import android.text.InputFilter;
import android.text.Spanned;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

public class MaxTextLengthFilter implements InputFilter {

    private int maxLength;
    private boolean commentOrResponse;//true:评论回复  false:评论

    public MaxTextLengthFilter(int maxLength,boolean commentOrResponse) {
        this.maxLength = maxLength;
        this.commentOrResponse = commentOrResponse;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Verify size of resulting text (minus selection, if any) vs. complete size.
        // If it's too big, return the substring that we can actually fit.
        int destSelectionLen = dend - dstart;
        // Room left once the replaced selection is removed. Example: maxLength 10, dest length 8,
        // no selection and 5 pasted chars give keep 2, so the toast shows and only the first 2
        // chars are inserted.
        int keep = maxLength - (dest.length() - destSelectionLen);
        int insertLength = end - start;
        if (keep < insertLength){
            if (this.commentOrResponse){
                //评论回复
                ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
            }else{
                ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
            }
        }
        if (keep <= 0) {
            return "";
        }
        if (keep >= insertLength) {
            return null; // keep original
        }
        // If the cut would end on the first half of a surrogate pair, that half is dropped too, so
        // no broken character is inserted.
        if (Character.isHighSurrogate(source.charAt(start + keep - 1))) {
            --keep;
            if (keep == 0) {
                return "";
            }
        }
        return source.subSequence(start, start + keep);
    }
}
