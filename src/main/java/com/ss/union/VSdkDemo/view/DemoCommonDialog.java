/*
 * Wraps an Android Dialog around a fixed layout with a title, a content text and two buttons. Its
 * setters can be chained because each returns the same dialog. The click handlers are installed
 * once in the constructor and read the listener fields only when a click happens, so listeners set
 * after construction still take effect.
 */
package com.ss.union.VSdkDemo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.VSdkDemo.R;

public class DemoCommonDialog extends Dialog {

    private View.OnClickListener rightOnClickListener;
    private View.OnClickListener leftOnClickListener;
    private TextView tvContent;
    private TextView tvTitle;
    private Button btnRight;
    private Button btnLeft;

    public DemoCommonDialog(Context context) {
        super(context);
        setContentView(R.layout.demo_common_dialog_layout);
        // A transparent window background lets the layout's own background define the visible
        // shape of the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findViewById(R.id.demo_common_dialog_title);
        tvContent = findViewById(R.id.demo_common_dialog_content);
        btnLeft = findViewById(R.id.lg_sdk_common_weakness_btn);
        btnRight = findViewById(R.id.lg_sdk_common_enhance_btn);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button just dismisses the dialog; once a listener is set,
                // dismissing becomes that listener's job.
                if (leftOnClickListener != null){
                    leftOnClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOnClickListener != null){
                    rightOnClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
    }

    public DemoCommonDialog setDialogTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    public DemoCommonDialog setContent(String content){
        tvContent.setText(content);
        return this;
    }

    /**
     * Passing null restores the default dismiss-on-click behavior for that button.
     */
    public DemoCommonDialog setLeftOnclickListener(View.OnClickListener leftOnclickListener){
        this.leftOnClickListener = leftOnclickListener;
        return this;
    }
    public DemoCommonDialog setRightOnclickListener(View.OnClickListener rightOnclickListener){
        this.rightOnClickListener = rightOnclickListener;
        return this;
    }

}
