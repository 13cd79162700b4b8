/*
 * EditText that reformats its content after every user edit. Spaces are stripped, the characters
 * are regrouped by the current style, and the text is replaced only when the result differs. The
 * formatting flag stops that replacement from re-entering the watcher. beforeTextChanged records a
 * deleted separator so afterTextChanged can also drop the character before it.
 */
package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

// groups the typed characters with spaces, e.g. style "344" shows "138 0013 8000"
public class LGFormattedEditText extends EditText {
    /**
     * Group sizes; the last group takes every remaining character.
     */
    private int[] groups = {3, 4, 4};
    private boolean formatting;
    /**
     * Index of a separator just removed by a single-character delete, or -1.
     */
    private int deletedSeparator = -1;

    public LGFormattedEditText(Context context) {
        this(context, null);
    }

    public LGFormattedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LGFormattedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // backspace on a lone separator: the character before it goes too, else regrouping puts it back
                deletedSeparator = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String raw = s.toString();
                if (deletedSeparator > 0) {
                    // Example: deleting the space in "138 0" at index 3 leaves "1380"; cutting
                    // index 2 gives "130", which formats to "130".
                    raw = raw.substring(0, deletedSeparator - 1) + raw.substring(deletedSeparator);
                }
                String formatted = format(raw.replace(" ", ""));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public void setFormatStyle(String style) {
        groups = new int[style.length()];
        for (int i = 0; i < style.length(); i++) {
            // Each digit of the style is one group size, e.g. "344" gives {3, 4, 4}.
            groups[i] = style.charAt(i) - '0';
        }
        // setText fires the watcher, which regroups the existing text under the new style.
        setText(getText().toString().replace(" ", ""));
    }

    private String format(String raw) {
        StringBuilder sb = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < raw.length(); i++) {
            // A space goes in when the current group is full, except after the last group: style
            // 344 with 12 characters gives "138 0013 80001".
            if (group < groups.length - 1 && inGroup == groups[group]) {
                sb.append(' ');
                group++;
                inGroup = 0;
            }
            sb.append(raw.charAt(i));
            inGroup++;
        }
        return sb.toString();
    }
}
