/*
 * Backs an expandable list of recorded behaviour errors and warnings. The entry list starts as a
 * copy of the store's errors taken when the adapter is built. After that it changes only through
 * addEntry, removeEntryById and clear, and each of these notifies the list to redraw. Each entry
 * is one group row showing its module, time and a module icon. An entry whose error is not null
 * gets exactly one child row with the error label, trace and reason, and tapping that child opens
 * the detail fragment for that entry.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.game.lib.core.base.common.utils.ResUtils;
import base.util.TimeUtils;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourItem;
import app.behaviour.store.error.ErrorModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description :错误日志列表
 */
public class LogListAdapter extends BaseHolderExpandableAdapter<LogListAdapter.LogItemHolder, LogListAdapter.LogDetailHolder> {
    /**
     * Group positions index straight into this list, so every change must be followed by
     * notifyDataSetChanged, as the mutating methods below do.
     */
    List<BehaviourItem> entries = new ArrayList<>();

    public LogListAdapter() {
        // The elements are copied into this adapter's own list, so records added to the store
        // later appear here only if they are passed to addEntry.
        entries.addAll(BehaviourStoreProvider.getStore().getErrors());
    }


    @Override
    protected LogItemHolder createGroupHolder(View convertView) {
        return createLogItemHolder(convertView);
    }

    protected LogItemHolder createLogItemHolder(View view) {
        return new LogItemHolder(view);
    }

    @Override
    protected void bindGroupView(LogItemHolder holder, View itemView, int groupPosition) {
        bindLogItem(holder, itemView, groupPosition);
    }

    protected void bindLogItem(final LogItemHolder holder, View itemView, final int position) {
        BehaviourItem item = entries.get(position);
        holder.moduleName.setText("业务模块：" + item.module.label);
        holder.time.setText(TimeUtils.formatTime(item.time));

        // INIT, NO_ACCOUNT_PAY and AD each get their own icon; any other module falls back to the
        // init icon, so the image is always replaced on a recycled row.
        if (ErrorModule.INIT.equals(item.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawable("lg_bc_init"));
        } else if (ErrorModule.NO_ACCOUNT_PAY.equals(item.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawable("lg_bc_pay"));
        } else if (ErrorModule.AD.equals(item.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawable("lg_bc_ad"));
        } else {
            holder.moduleIcon.setImageResource(ResUtils.getDrawable("lg_bc_init"));
        }
    }

    /**
     * Views of one group row, looked up by resource name once when the row is inflated and then
     * reused with it.
     */
    class LogItemHolder {
        ImageView moduleIcon;
        TextView moduleName;
        TextView time;

        public LogItemHolder(View itemView) {
            this.moduleIcon = findViewByName(itemView, "lg_bc_module_type_iv");
            this.moduleName = findViewByName(itemView, "lg_bg_log_item_module");
            this.time = findViewByName(itemView, "lg_bc_error_time");
        }
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_log_list_item";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An entry with no error has zero children, so the child binder below is never asked to
        // read item.error for it; bindLogDetail depends on this, since it dereferences item.error
        // without a check.
        return entries.get(groupPosition).error != null ? 1 : 0;
    }

    @Override
    protected LogDetailHolder createChildHolder(View convertView) {
        return createLogDetailHolder(convertView);
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_log_list_sub_item";
    }

    protected LogDetailHolder createLogDetailHolder(View view) {
        return new LogDetailHolder(view);
    }

    /**
     * Views of the detail child row, looked up by resource name once per inflated row.
     */
    class LogDetailHolder {
        TextView trace;
        TextView errorDetail;
        TextView errorLabel;
        ImageView icon;
        TextView warningNumber;

        public LogDetailHolder(View view) {
            this.trace = findViewByName(view, "lg_bg_log_item_trace");
            this.errorDetail = findViewByName(view, "lg_bg_log_item_error_detail");
            this.errorLabel = findViewByName(view, "lg_bc_error_label");
            this.icon = findViewByName(view, "lg_bc_error_iv");
            this.warningNumber = findViewByName(view, "lg_bc_warning_number");
        }
    }

    @Override
    protected void bindChildView(LogDetailHolder holder, View itemView, int groupPosition, int childPosition) {
        bindLogDetail(holder, itemView, groupPosition, childPosition);
    }

    protected void bindLogDetail(LogDetailHolder holder, View itemView, final int position, final int childPosition) {
        // The entry is read when the view is bound, and the click handler shows that entry.
        final BehaviourItem item = entries.get(position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that the shrunken list no longer reaches is ignored.
                if (entries != null && entries.size() > position) {
                    BCLogDetailFragment.show(item.error,item.id,item.level);
                }
            }
        });
        // toSpannable may return null, in which case the trace view is hidden; the else branch
        // makes it visible again, because a recycled row may have been hidden before.
        SpannableStringBuilder builder = item.error.toSpannable();
        if (builder == null) {
            holder.trace.setVisibility(View.GONE);
        } else {
            holder.trace.setVisibility(View.VISIBLE);
            holder.trace.setText(builder);
        }

        // Only WARNING gets the yellow warning icon and label, and every other level is shown as a
        // red error. Both branches set icon, tint, text and colour, so a recycled row never keeps
        // the other style.
        if (item.level == BehaviourItem.Level.WARNING) {
            holder.icon.setImageResource(ResUtils.getDrawable("lg_automatic_detection_warning"));
            holder.icon.setColorFilter(Color.YELLOW);
            holder.errorLabel.setText("警告：" + item.error.type.desc + " - 警告" + item.error.code);
            holder.errorLabel.setTextColor(Color.YELLOW);
        } else {
            holder.icon.setImageResource(ResUtils.getDrawable("lg_automatic_detection_fail"));
            holder.icon.setColorFilter(Color.RED);
            holder.errorLabel.setText("报错：" + item.error.type.desc + " - 错误" + item.error.code);
            holder.errorLabel.setTextColor(Color.RED);
        }
        holder.errorDetail.setText("原因：" + item.error.detail);
    }

    @Override
    public int getGroupCount() {
        return entries.size();
    }

    /**
     * Appends at the end, so the new entry becomes the last group.
     */
    public void addEntry(BehaviourItem value) {
        entries.add(value);
        notifyDataSetChanged();
    }


    /**
     * Removes only the first entry whose id matches. A null or empty id is ignored, and when
     * nothing matches, the list is still notified.
     */
    public void removeEntryById(String id) {
        if (!TextUtils.isEmpty(id) && entries != null && entries.size() > 0) {
            Iterator<BehaviourItem> iterator = entries.iterator();
            while (iterator.hasNext()) {
                if (id.equals(iterator.next().id)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that calling entries.remove during the loop would cause.
                    iterator.remove();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empties only this adapter's copy of the entries; the store's own records are not touched
     * here.
     */
    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

}
