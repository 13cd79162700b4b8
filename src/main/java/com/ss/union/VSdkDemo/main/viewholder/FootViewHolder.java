/*
 * Wraps a footer row view for a RecyclerView; it binds no data and keeps no state.
 */
package com.ss.union.VSdkDemo.main.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FootViewHolder extends RecyclerView.ViewHolder {
    public FootViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
