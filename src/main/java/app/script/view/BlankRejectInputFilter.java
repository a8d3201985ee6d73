package app.script.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class BlankRejectInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return !Pattern.compile("").matcher(charSequence).find() ? "" : charSequence;
    }
}
