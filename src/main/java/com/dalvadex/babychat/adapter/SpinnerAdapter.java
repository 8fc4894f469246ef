package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvadex.babychat.model.Area;

import java.util.List;

/**
 * Region names (province, city or area) for a Spinner.
 */
public class SpinnerAdapter extends BaseAdapter {

    private List<Area> datas;
    private final LayoutInflater inflater;

    public SpinnerAdapter(Context context, List<Area> datas) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<Area> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Area getItem(int position) {
        return datas.get(position);
    }

    /**
     * The area's own id, so a new list at the same position still reports a selection. The screens
     * select before they hand over the new list, so the position may be past the old one's end.
     */
    @Override
    public long getItemId(int position) {
        return position < datas.size() ? Long.parseLong(getItem(position).aid) : AdapterView.INVALID_ROW_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        TextView txt = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        txt.setText(getItem(position).name);
        return txt;
    }
}
