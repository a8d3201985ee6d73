/*
 * Input filter that drops an insertion, by returning an empty string, when its pattern finds no
 * match in it; otherwise it keeps the text as typed.
 */
package app.script.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class BlankRejectInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return !Pattern.compile("").matcher(source).find() ? "" : source;
    }
}
