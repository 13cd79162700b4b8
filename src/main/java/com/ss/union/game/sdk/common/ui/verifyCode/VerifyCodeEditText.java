/*
 * EditText that keeps its own look out of the way (background color from params, no system cursor)
 * and paints code cells itself without calling super.onDraw. Each cell gets an underline and
 * either its typed character, centered, or, in the first empty cell, a drawn cursor. initStyle
 * applies a params object to the input type, max length, background and paint size, and can be
 * called again to restyle. onTextChanged tells the listener each time the text reaches codeLength.
 * With a blinking cursor, onDraw schedules another draw every 500 ms while focused.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// a code input drawn as codeLength underlined cells; onFinish fires when all cells are filled
public class VerifyCodeEditText extends EditText {
    /**
     * Replaced by initStyle; the constructor applies these defaults.
     */
    private VerifyCodeEditTextParams params = new VerifyCodeEditTextParams();
    private OnTextFinishListener listener;
    /**
     * Center-aligned in the constructor, so drawText's x is the cell center.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style attribute so the view keeps normal EditText behavior
        // when created from XML without its own style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        initStyle(params);
    }

    /**
     * Each call replaces the stored params. The length filter then drops typing beyond codeLength,
     * for example a 5th digit with the default of 4.
     */
    public void initStyle(VerifyCodeEditTextParams params) {
        this.params = params;
        setInputType(params.inputType);
        // Replaces any existing filters, so codeLength is the only length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(params.codeLength)});
        // A plain color replaces the default background drawable, so the platform underline
        // disappears and only the drawn cells remain.
        setBackgroundColor(params.bgColor);
        setCursorVisible(false);
        // textSize is in sp: 24 sp at a scaled density of 3 becomes 72 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, params.textSize, getResources().getDisplayMetrics()));
        // Redraws with the new cell count, colors and text size.
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        // Empty text is shorter than codeLength, so clearing never fires onFinish.
        setText("");
    }

    public void requestInputFocus() {
        // Needed before requestFocus so focus can be taken while in touch mode.
        setFocusableInTouchMode(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Null-checked because getSystemService may return null.
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires after any change that leaves exactly codeLength characters, not just once per
        // code: replacing one character in a full code fires again. Shorter text never fires.
        if (listener != null && text.length() == params.codeLength) {
            listener.onFinish(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        VerifyCodeEditTextParams p = params;
        float density = getResources().getDisplayMetrics().density;
        float split = p.splitWidth * density;
        // For example, width 400 px with no padding, density 2 and the default 10 dp split (20 px)
        // for 4 cells: (400 - 3 * 20) / 4 = 85 px per cell.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - split * (p.codeLength - 1)) / p.codeLength;
        int height = getHeight();
        String text = getText().toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average from the middle
        // centers the glyph box vertically in the view.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2;
        // The blink phase comes from uptime: on for 500 ms, off for 500 ms. Without blinking, the
        // cursor shows steadily whenever showCursor is set and the view is focused.
        boolean cursorOn = p.showCursor && isFocused() && (!p.flickerCursor || SystemClock.uptimeMillis() / 500 % 2 == 0);
        for (int i = 0; i < p.codeLength; i++) {
            float left = getPaddingLeft() + i * (cellWidth + split);
            float center = left + cellWidth / 2;
            // Cells up to and including the first empty one get the selected color. With 2 of 4
            // characters, cells 0, 1 and 2 are selected and cell 3 is not.
            paint.setColor(i <= text.length() ? p.selectedLineColor : p.unSelectedLineColor);
            // The underline is 2 dp tall and sits on the bottom edge of the cell.
            canvas.drawRect(left, height - 2 * density, left + cellWidth, height, paint);
            if (i < text.length()) {
                paint.setColor(p.textColor);
                // Draws only character i of the text, centered in cell i.
                canvas.drawText(text, i, i + 1, center, baseline, paint);
            } else if (i == text.length() && cursorOn) {
                paint.setColor(p.cursorColor);
                // The cursor is 2 dp wide and covers the middle half of the height. It appears
                // only in the first empty cell, so a full code shows no cursor.
                canvas.drawRect(center - density, height / 4f, center + density, height * 3 / 4f, paint);
            }
        }
        if (p.showCursor && p.flickerCursor && isFocused()) {
            // Keeps the blink going. Once focus is lost, this draw schedules no further frame, and
            // the loop stops.
            postInvalidateDelayed(500);
        }
    }

    public interface OnTextFinishListener {
        /**
         * Receives the full text at the moment it reaches codeLength.
         */
        void onFinish(String code);
    }

    /**
     * Defaults: 4 numeric cells, 24 sp text, 10 dp gaps and a steady black cursor. Setters return
     * this for chaining. onDraw reads colors and sizes from the stored object, but input type,
     * length filter, background and text size change only through initStyle.
     */
    public static class VerifyCodeEditTextParams {
        boolean showCursor = true;
        boolean flickerCursor;
        int cursorColor = Color.BLACK;
        int textSize = 24;
        int textColor = Color.BLACK;
        int unSelectedLineColor = Color.LTGRAY;
        int selectedLineColor = Color.BLACK;
        int splitWidth = 10;
        int codeLength = 4;
        int bgColor = Color.TRANSPARENT;
        int inputType = InputType.TYPE_CLASS_NUMBER;
        int errorColor = Color.RED;

        public VerifyCodeEditTextParams setShowCursor(boolean showCursor) {
            this.showCursor = showCursor;
            return this;
        }

        public VerifyCodeEditTextParams setFlickerCursor(boolean flickerCursor) {
            this.flickerCursor = flickerCursor;
            return this;
        }

        public VerifyCodeEditTextParams setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        // sp
        public VerifyCodeEditTextParams setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public VerifyCodeEditTextParams setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public VerifyCodeEditTextParams setUnSelectedLineColor(int unSelectedLineColor) {
            this.unSelectedLineColor = unSelectedLineColor;
            return this;
        }

        public VerifyCodeEditTextParams setSelectedLineColor(int selectedLineColor) {
            this.selectedLineColor = selectedLineColor;
            return this;
        }

        // dp between cells
        public VerifyCodeEditTextParams setSplitWidth(int splitWidth) {
            this.splitWidth = splitWidth;
            return this;
        }

        /**
         * Must be at least 1: onDraw divides the free width by it to size each cell.
         */
        public VerifyCodeEditTextParams setCodeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        public VerifyCodeEditTextParams setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public VerifyCodeEditTextParams setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public VerifyCodeEditTextParams setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }
    }
}
