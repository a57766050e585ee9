/*
 * Shows detected SDK parameters as expandable rows. Each group row pairs a parameter's key with
 * its first value. Expanding the row reveals a single child that repeats the value in a selectable
 * text view, so the value can be copied. The parameters are copied once in the constructor and
 * never changed afterwards, so the group count stays fixed for the adapter's life.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;
import android.widget.TextView;

import app.debug.info.DetectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * description :参数列表
 */
public class SdkParamsListAdapter extends BaseHolderExpandableAdapter<SdkParamsListAdapter.ParamKeyValueHolder, SdkParamsListAdapter.ParamValueHolder> {
    private List<DetectionItem> params = new ArrayList<>();

    public SdkParamsListAdapter(List<DetectionItem> params) {
        // A null or empty argument leaves the adapter with no groups instead of throwing.
        if (params != null && params.size() > 0) {
            this.params.addAll(params);
        }
    }

    @Override
    protected ParamKeyValueHolder createGroupHolder(View view) {
        return createKeyValueHolder(view);
    }

    protected ParamKeyValueHolder createKeyValueHolder(View view) {
        return new ParamKeyValueHolder(view);
    }

    @Override
    protected void bindGroupView(ParamKeyValueHolder holder, View itemView, int groupPosition) {
        bindParamKeyValue(holder, itemView, groupPosition);
    }

    protected void bindParamKeyValue(ParamKeyValueHolder holder, View itemView, int groupPosition) {
        DetectionItem param = params.get(groupPosition);
        holder.key.setText(param.key);
        // firstValue must not return null here, because trim is called on its result directly.
        holder.value.setText(param.firstValue().trim());
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_sdk_params_list_item";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every parameter has exactly one child, whatever its value.
        return 1;
    }

    @Override
    protected ParamValueHolder createChildHolder(View convertView) {
        return createValueHolder(convertView);
    }

    protected ParamValueHolder createValueHolder(View convertView) {
        return new ParamValueHolder(convertView);
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_sdk_params_sub_item";
    }

    @Override
    protected void bindChildView(ParamValueHolder holder, View itemView, int groupPosition, int childPosition) {
        bindParamValue(holder, itemView, groupPosition, childPosition);
    }

    protected void bindParamValue(ParamValueHolder holder, View itemView, int groupPosition, int childPosition) {
        DetectionItem param = params.get(groupPosition);
        // Shows the same trimmed first value as the group row, but in the selectable view.
        holder.value.setText(param.firstValue().trim());
    }

    @Override
    public int getGroupCount() {
        return params.size();
    }

    class ParamKeyValueHolder {
        TextView key;
        TextView value;


        ParamKeyValueHolder(View view) {
            this.key = findViewByName(view, "lg_bg_sdk_param_key");
            this.value = findViewByName(view, "lg_bg_sdk_param_value");
        }
    }

    class ParamValueHolder {
        TextView value;

        ParamValueHolder(View view) {
            this.value = findViewByName(view, "lg_bg_sdk_param_value");
            // Selectability is set once, when the holder is created; because holders stay with
            // their recycled rows, every child row keeps this setting without it being set again
            // on each bind.
            this.value.setTextIsSelectable(true);
        }
    }
}
