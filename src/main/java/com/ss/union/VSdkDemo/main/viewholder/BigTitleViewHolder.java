/*
 * Holds a list row that shows a section heading, writing the bound item's name into its title text
 * view.
 */
package com.ss.union.VSdkDemo.main.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.main.bean.FunctionBigTitle;

public class BigTitleViewHolder extends RecyclerView.ViewHolder {
    private View mRoot;

    public BigTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        mRoot = itemView;
    }

    /**
     * Looks the text view up again on every call instead of keeping it in a field.
     */
    public void bind(FunctionBigTitle functionBigTitle) {
        TextView tv = mRoot.findViewById(R.id.big_func_title);
        tv.setText(functionBigTitle.name);
    }
}
