/*
 * Supplies the view-recycling half of an expandable list adapter. Group and child rows are each
 * inflated from a layout looked up by name, and a holder object is built from the new view. The
 * holder is kept in the view's tag. When the list hands back a recycled view, the holder is read
 * from that tag instead of being rebuilt, and the subclass's bind method then fills it for the
 * current position. Subclasses provide the two layout names, the two holder factories and the two
 * bind methods, plus the group and child counts.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import sdk.game.lib.core.base.common.utils.ResUtils;

/**
 * description : ExpandableList，用于展示时提供 viewHolder 处理媒介，避免重复创建和查询
 */
abstract class BaseHolderExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected abstract String getChildLayoutName();

    protected abstract C createChildHolder(View convertView);

    protected abstract void bindChildView(C holder, View itemView, int groupPosition, int childPosition);

    protected abstract G createGroupHolder(View convertView);

    protected abstract String getGroupLayoutName();

    protected abstract void bindGroupView(G holder, View itemView, int groupPosition);

    /**
     * Resolves the id from the resource name through ResUtils, then searches only within the given
     * view.
     */
    protected <T extends View> T findViewByName(View view, String name) {
        return view.findViewById(ResUtils.getId(name));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        C holder;
        View view;
        // A null convertView means there is no recycled row to reuse, so a new one is inflated
        // with attachToRoot false, which leaves attaching it to the list.
        if (convertView == null) {
            int res = ResUtils.getLayoutId(getChildLayoutName());
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            holder = createChildHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // The cast relies on every recycled child view having come from this method, whose tag
            // holds a holder of type C.
            holder = (C) view.getTag();
        }
        // Binding runs on both paths, so a reused row is always overwritten with the current
        // position's data.
        bindChildView(holder, view, groupPosition, childPosition);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        G holder;
        if (convertView == null) {
            int res = ResUtils.getLayoutId(getGroupLayoutName());
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            holder = createGroupHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // Same tag contract as for child rows, here with a holder of type G.
            holder = (G) view.getTag();
        }

        bindGroupView(holder, view, groupPosition);
        return view;
    }
}
