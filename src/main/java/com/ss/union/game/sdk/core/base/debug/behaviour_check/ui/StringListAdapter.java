/*
 * Lists plain strings as group rows that never expand. Each name becomes the text of one group
 * row. The child count is always zero, so the child holder and bind hooks exist only to satisfy
 * the base adapter. The names are copied from the constructor argument and grow only through
 * addName, which appends and then redraws the list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 名称列表
 */
public class StringListAdapter extends BaseHolderExpandableAdapter<StringListAdapter.ModuleHolder, StringListAdapter.EmptyHolder> {

    List<String> names = new ArrayList<>();

    public StringListAdapter(List<String> names) {
        // Copies the caller's elements, so later changes to that list do not reach the adapter; a
        // null argument throws here from ArrayList.addAll.
        this.names.addAll(names);
    }


    @Override
    protected ModuleHolder createGroupHolder(View view) {
        return createModuleHolder(view);
    }

    protected ModuleHolder createModuleHolder(View view) {
        return new ModuleHolder(view);
    }

    @Override
    protected void bindGroupView(ModuleHolder holder, View itemView, int groupPosition) {
        bindModuleName(holder, itemView, groupPosition);
    }

    protected void bindModuleName(ModuleHolder holder, View itemView, int groupPosition) {
        String name = names.get(groupPosition);
        // Only the text is set per position, so a recycled row shows the new name and nothing else
        // changes.
        holder.moduleName.setText(name);
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_logs_list_item";
    }

    @Override
    protected EmptyHolder createChildHolder(View convertView) {
        return createEmptyHolder(convertView);
    }

    protected EmptyHolder createEmptyHolder(View convertView) {
        return new EmptyHolder(convertView);
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_logs_list_item";
    }

    @Override
    protected void bindChildView(EmptyHolder holder, View itemView, int groupPosition, int childPosition) {
        bindEmptyChild(holder,itemView,groupPosition,childPosition);
    }

    protected void bindEmptyChild(EmptyHolder holder, View itemView, int groupPosition, int childPosition) {}

    @Override
    public int getGroupCount() {
        return names == null?0:names.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children a group has nothing to expand, and the list never calls the child
        // view methods for any group.
        return 0;
    }

    class ModuleHolder {
        TextView moduleName;
        View itemView;

        public ModuleHolder(View view) {
            // The row's text view is looked up by resource name once, when the row is inflated.
            this.moduleName = findViewByName(view, "lg_bg_logs_item_module");

        }
    }

    class EmptyHolder {
        View itemView;

        public EmptyHolder(View convertView) {
        }
    }

    public void addName(String name) {
        names.add(name);
        // Appends to the end, so the new name becomes the last group once the list redraws.
        notifyDataSetChanged();
    }
}
