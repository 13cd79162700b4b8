/*
 * RecyclerView adapter for a mixed list of section headers (FunctionBigTitle), expandable function
 * entries (FunctionTitle) and other objects shown as a head row or, in the last position, a footer
 * spacer. getItemViewType picks the type from each object's class and position, onCreateViewHolder
 * builds the matching holder and onBindViewHolder fills it. The head holder gets this adapter as
 * its language listener; onChange rebuilds the list under a context with the new locale and hands
 * it to update. update carries each title's fold state and any typed inputs over from the old list
 * to the new one.
 */
package com.ss.union.VSdkDemo.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.main.ILanguageChangeListener;
import com.ss.union.VSdkDemo.main.bean.FunctionBigTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.VSdkDemo.main.viewholder.BigTitleViewHolder;
import com.ss.union.VSdkDemo.main.viewholder.FootViewHolder;
import com.ss.union.VSdkDemo.main.viewholder.HeadViewHolder;
import com.ss.union.VSdkDemo.main.viewholder.TitleViewHolder;
import com.ss.union.VSdkDemo.utils.DemoFunctionUtils;
import com.ss.union.VSdkDemo.utils.LGDemoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能列表的适配器
 */

public class FuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ILanguageChangeListener {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SUB_TITLE = 2;
    public static final int TYPE_HEAD = 3;
    public static final int TYPE_FOOT = 4;

    public static final String KEY_FOLDED_STATE = "key_folded_state";
    public static final String KEY_INPUT_STATE = "key_input_state";

    /**
     * Replaced wholesale by update; all item types and positions are read from whatever list is
     * current.
     */
    private List<Object> list;

    private LayoutInflater mInflater;

    public FuncAdapter(Activity activity, List<Object> list) {
        this.list = list;
        mInflater = LayoutInflater.from(activity);
        // 设置activity引用
        FunctionCall.getInstance(activity);
    }

    /**
     * State must be captured from the old list before it is replaced and then applied to the new
     * one; swapping these steps would save the new list's defaults.
     */
    public void update(List<Object> list) {
        MemorySaveState state = saveInstance();
        this.list = list;
        restoreInstance(state);
        notifyDataSetChanged();
    }

    /**
     * Fold flags are keyed by list index and inputs by function code; empty inputs are skipped,
     * and if two sub-titles share a code the later one wins.
     */
    private MemorySaveState saveInstance() {
        Map<Integer, Boolean> folds = new HashMap<>();
        Map<Integer, String> inputs = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (!(item instanceof FunctionTitle)) {
                continue;
            }
            FunctionTitle title = (FunctionTitle) item;
            folds.put(i, title.isFolded());
            for (FunctionSubTitle temp : title.getFunctionSubTitles()) {
                if (TextUtils.isEmpty(temp.getInput())) {
                    continue;
                }
                inputs.put(temp.getFuncCode(), temp.getInput());
            }
        }
        return new MemorySaveState(folds, inputs);
    }

    /**
     * Fold flags are reapplied by index, which assumes the new list has the same layout; e.g. a
     * title folded at index 2 refolds whatever title now sits at index 2, and a non-title there is
     * skipped.
     */
    private void restoreInstance(MemorySaveState state) {
        List<FunctionSubTitle> temp = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : state.folds.entrySet()) {
            Object object = list.get(entry.getKey());
            if (!(object instanceof FunctionTitle)) {
                continue;
            }
            FunctionTitle title = (FunctionTitle) object;
            title.setFolded(entry.getValue());
            temp.addAll(title.getFunctionSubTitles());
        }
        // Only sub-titles of titles restored above are considered; an input saved under code 7
        // goes to each such sub-title whose code is 7.
        for (FunctionSubTitle subTitle : temp) {
            int code = subTitle.getFuncCode();
            if (state.inputs.containsKey(code)) {
                subTitle.setInput(state.inputs.get(code));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new BigTitleViewHolder(mInflater.inflate(R.layout.demo_main_item_big_title, viewGroup, false));
        } else if (viewType == TYPE_SUB_TITLE) {
            return new TitleViewHolder(mInflater.inflate(R.layout.demo_main_item_title, viewGroup, false));
        } else if (viewType == TYPE_HEAD) {
            HeadViewHolder holder = new HeadViewHolder(mInflater.inflate(R.layout.demo_main_item_head, viewGroup, false));
            // The head holder reports language changes back to onChange through this field.
            holder.mChangeListener = this;
            return holder;
        } else {
            // Foot View占位
            View footView = new View(viewGroup.getContext());
            // The footer is a blank view in code, as wide as the parent and 39dp tall, leaving
            // space below the last entry.
            footView.setLayoutParams(new ViewGroup.LayoutParams(viewGroup.getWidth(),
                    LGDemoUtils.dp2px(viewGroup.getContext(), 39)));
            return new FootViewHolder(footView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is never bound, and a footer holder matches none of the branches, so both
        // keep their initial content.
        if (position <= 0) {
            return;
        }
        if (holder instanceof BigTitleViewHolder) {
            ((BigTitleViewHolder) holder).bind((FunctionBigTitle) list.get(position));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind((FunctionTitle) list.get(position));
        } else if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        if (item instanceof FunctionBigTitle) {
            return TYPE_TITLE;
        } else if (item instanceof FunctionTitle) {
            return TYPE_SUB_TITLE;
        } else {
            // An object of neither title class is a footer when last and a head otherwise; with 10
            // items, one at index 9 is TYPE_FOOT and one at index 0 is TYPE_HEAD.
            if (position == list.size() - 1) {
                return TYPE_FOOT;
            } else {
                return TYPE_HEAD;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onChange(Context context, Locale locale) {
        Resources resources = context.getResources();
        // A copy is changed, so the original configuration object keeps its locale; only the
        // derived context sees the new one, and the list is rebuilt from it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        context = context.createConfigurationContext(configuration);
        update(DemoFunctionUtils.build(context));
    }

    /**
     * Carries the two maps from saveInstance to restoreInstance within a single update call.
     */
    static class MemorySaveState {
        public Map<Integer, Boolean> folds;
        public Map<Integer, String> inputs;

        public MemorySaveState(Map<Integer, Boolean> folds, Map<Integer, String> inputs) {
            this.folds = folds;
            this.inputs = inputs;
        }
    }
}
