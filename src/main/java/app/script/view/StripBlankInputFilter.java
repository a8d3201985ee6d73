/*
 * Input filter that, when its pattern matches the inserted text, removes every match and then
 * every occurrence of a string decoded as UTF-8, and returns the result in place of the insertion.
 */
package app.script.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StripBlankInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = Pattern.compile("").matcher(source);
        if (matcher.find()) {
            String str;
            try {
                str = new String(new byte[]{}, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A failed charset lookup falls back to an empty search string rather than
                // aborting the filter.
                str = "";
            }
            return matcher.replaceAll("").replace(str, "");
        }
        // null keeps the input unchanged
        return null;
    }
}
