/*
 * Reformats a text view's numeric content with comma thousands separators each time its text
 * changes. afterTextChanged detaches the watcher and normalises a leading "." or "0". It then
 * strips existing commas, writes back the result of getDecimalFormattedString, and re-attaches the
 * watcher. trimCommaOfString removes the commas again when the plain number is needed.
 */
package com.evdanex.smartacapp.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.StringTokenizer;

public class NumberTextWatcherForThousands implements TextWatcher {

    TextView editText;

    public NumberTextWatcherForThousands(TextView editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // Detached first because the setText calls below would otherwise re-enter this method.
            editText.removeTextChangedListener(this);

            String value = editText.getText().toString();
            if (value != null && !value.equals("")) {
                if (value.startsWith(".")) {
                    editText.setText("0.");
                }
                // The check uses the text read before the "0." rewrite, so ".5" ends up as "0."
                // rather than being cleared.
                if (value.startsWith("0") && !value.startsWith("0.")) {
                    editText.setText("");
                }
                String str = editText.getText().toString().replaceAll(",", "");
                if (!value.equals("")) {
                    editText.setText(getDecimalFormattedString(str));
                    // setText puts the cursor at the start; typing goes on at the end.
                    if (editText instanceof EditText) {
                        ((EditText) editText).setSelection(editText.getText().length());
                    }
                }
            }
            editText.addTextChangedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Re-attached in the catch too, so a failure while formatting does not leave the field
            // unwatched.
            editText.addTextChangedListener(this);
        }
    }

    public static String getDecimalFormattedString(String value) {

        // Tokens after the second are dropped, so "1.2.3" formats as "1.2".
        StringTokenizer lst = new StringTokenizer(value, ".");
        String decimalPointVal = "";
        if (lst.countTokens() > 1) {
            value = lst.nextToken();

            decimalPointVal = lst.nextToken();

        } else {
            decimalPointVal = "";
        }
        String str = "";
        int i = value.length() - 1;
        int k = 0;
        // A lone trailing dot gives only one token, so "1234." reaches here intact, keeps its dot
        // and yields "1,234.".
        if (value.charAt(value.length() - 1) == '.') {
            i--;
            str = ".";
        }

        // Walks the integer part from right to left, adding a comma before every third character:
        // "1234567" gives "1,234,567".
        while (i >= 0) {

            // No separator between a minus sign and the digits, so "-200" stays "-200".
            if (k == 3 && value.charAt(i) != '-') {
                str = "," + str;
                k = 0;
            }

            str = value.charAt(i) + str;
            i--;
            k++;
        }

        if (decimalPointVal.length() > 0)
            str = str + "." + decimalPointVal;
        return str;
    }

    /**
     * Strips every comma, turning "1,234.5" back into "1234.5".
     */
    public static String trimCommaOfString(String string) {

        if (string.contains(",")) {
            return string.replace(",", "");
        } else
            return string;
    }
}
