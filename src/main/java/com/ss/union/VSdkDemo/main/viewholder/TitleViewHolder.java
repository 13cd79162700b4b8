/*
 * Renders one collapsible group of demo functions: a header with icon, name and fold arrow above a
 * container of sub rows. bind recycles the rows of the previous bind through mCacheView. It then
 * fills each row either as a plain label or, for a few function codes, as an input field whose
 * edits are saved on the entry and dispatched to ObserverProxy. Tapping a row hands its entry to
 * FunctionCall. Tapping the header toggles the container and writes the fold state back onto the
 * FunctionTitle, so a later bind restores it.
 */
package com.ss.union.VSdkDemo.main.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.VSdkDemo.main.func.ObserverProxy;
import com.ss.union.VSdkDemo.utils.LGDemoUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvLogo;
    private ImageView mIvFold;
    private LinearLayout ll_func_container;
    private TextView mTitle;
    private View mFoldView;
    private View mDivideLine;
    private LayoutInflater mInflater;
    /**
     * Holds the rows detached from the container on the last bind; getChildView hands them out
     * again, front first.
     */
    private List<View> mCacheView;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        mFoldView = itemView.findViewById(R.id.rl_function_show_more);
        ll_func_container = itemView.findViewById(R.id.function_container);
        mDivideLine = itemView.findViewById(R.id.divide_line_header);
        mTitle = itemView.findViewById(R.id.tv_function_title);
        mIvLogo = itemView.findViewById(R.id.iv_function_logo);
        mIvFold = itemView.findViewById(R.id.iv_fold);
        mCacheView = new ArrayList<>();
        mInflater = LayoutInflater.from(itemView.getContext());
    }


    /**
     * With no English tip, the plain name set before this call stays. Otherwise the text becomes
     * name, one space, tip. For name "Pay" and tip "pay", the name colour covers 0 to 3, MySpan
     * turns the space at 3 into a fixed gap, and the tip colour covers 3 to 7.
     */
    private void bindEntips(TextView tv, FunctionSubTitle functionSubTitle) {
        String content = functionSubTitle.getName();
        String entips = functionSubTitle.getEnTips();
        if (TextUtils.isEmpty(entips)) {
            return;
        }
        SpannableString spannableString = new SpannableString(content + " " + entips);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MySpan(tv.getContext()), content.length(), content.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8f8f93")), content.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    public void bind(final FunctionTitle functionTitle) {
        // Must run before removeAllViews, or there would be nothing left to collect. Detaching the
        // rows afterwards lets them be added again without already having a parent.
        cacheView(ll_func_container);
        ll_func_container.removeAllViews();
        for (final FunctionSubTitle functionSubTitle : functionTitle.getFunctionSubTitles()) {
            // A reused row still carries the state of its last entry, so its visibility, text and
            // listeners are reset below.
            final View view = getChildView();
            view.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
            TextView tv = view.findViewById(R.id.tv_function_detail);
            tv.setText(functionSubTitle.getName());
            bindEntips(tv, functionSubTitle);
            // a reused row drops the input field and watcher of the entry it showed before
            tv.setVisibility(View.VISIBLE);
            EditText etFunctionDetail = view.findViewById(R.id.et_function_detail);
            etFunctionDetail.removeTextChangedListener((TextWatcher) etFunctionDetail.getTag());
            etFunctionDetail.setVisibility(View.GONE);
            // These functions take text input instead of a plain label
            if (functionSubTitle.getFuncCode() == 2001
                    || functionSubTitle.getFuncCode() == 8003
                    || functionSubTitle.getFuncCode() == 17001
                    || functionSubTitle.getFuncCode() == 12002) {
                view.findViewById(R.id.tv_function_detail).setVisibility(View.GONE);
                etFunctionDetail.setVisibility(View.VISIBLE);
                etFunctionDetail.setHint(functionSubTitle.getName());
                if (!TextUtils.isEmpty(functionSubTitle.getInput())) {
                    // Set before the watcher is attached, so restoring saved input triggers no
                    // dispatch.
                    etFunctionDetail.setText(functionSubTitle.getInput());
                }
                // Codes 17001 and 12002 take free text; 2001 and 8003 take digits only.
                if (functionSubTitle.getFuncCode() == 17001
                        || functionSubTitle.getFuncCode() == 12002) {
                    etFunctionDetail.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etFunctionDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Saving the text on the entry lets the next bind put it back into the
                        // field.
                        functionSubTitle.setInput(s.toString());
                        ObserverProxy.getInstance().dispatchResult(s.toString(), functionSubTitle.getFuncCode());
                    }
                };
                // kept on the field so that the next entry bound to this row takes it off
                etFunctionDetail.setTag(watcher);
                etFunctionDetail.addTextChangedListener(watcher);
            }
            ll_func_container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes the row's context is an Activity; the rows are inflated from the
                    // item view's context.
                    FunctionCall.getInstance((Activity) v.getContext()).handleClick(functionSubTitle);
                }
            });
        }
        // Hides the separator under the last row, so dividers appear only between rows.
        ll_func_container.getChildAt(ll_func_container.getChildCount() - 1).findViewById(R.id.divide_line).setVisibility(View.GONE);
        // Rotation 0 marks a folded group and 180 an expanded one, both here and in the header
        // click handler.
        if (functionTitle.isFolded()) {
            ll_func_container.setVisibility(View.GONE);
            mIvFold.setRotation(0);
            mDivideLine.setVisibility(View.VISIBLE);
        } else {
            ll_func_container.setVisibility(View.VISIBLE);
            mIvFold.setRotation(180);
            mDivideLine.setVisibility(View.GONE);
        }
        mTitle.setText(functionTitle.getName());
        mIvLogo.setImageResource(functionTitle.getIconResId());
        // Replaced on every bind, so the handler acts on the FunctionTitle currently shown.
        mFoldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the container's current visibility rather than from functionTitle,
                // then stores the new state on it.
                if (ll_func_container.getVisibility() != View.VISIBLE) {
                    ll_func_container.setVisibility(View.VISIBLE);
                    mDivideLine.setVisibility(View.GONE);
                    functionTitle.setFolded(false);
                    mIvFold.setRotation(180);
                } else {
                    ll_func_container.setVisibility(View.GONE);
                    if (functionTitle.showDivideLine) {
                        mDivideLine.setVisibility(View.VISIBLE);
                    }
                    functionTitle.setFolded(true);
                    mIvFold.setRotation(0);
                }
            }
        });
        // Overrides the folded branch above, which shows the header divider without checking
        // showDivideLine.
        if (!functionTitle.showDivideLine) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    private void cacheView(LinearLayout ll_func_container) {
        for (int i = 0; i < ll_func_container.getChildCount(); i++) {
            mCacheView.add(ll_func_container.getChildAt(i));
        }
    }

    private View getChildView() {
        if (mCacheView.size() > 0) {
            // Takes from the front, so rows are reused in the order the previous bind added them.
            return mCacheView.remove(0);
        }
        // Inflated without a parent, so the row gets the container's default layout params when it
        // is added.
        return mInflater.inflate(R.layout.demo_main_item_sub_title, null);
    }


    /**
     * Replaces its characters with blank space 8dp wide: getSize reports that width and draw
     * paints nothing.
     */
    static class MySpan extends ReplacementSpan {
        private Context context;

        MySpan(Context context) {
            this.context = context;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            return LGDemoUtils.dp2px(context, 8);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        }
    }
}
