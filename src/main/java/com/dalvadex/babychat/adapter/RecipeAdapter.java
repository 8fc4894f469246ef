/*
 * Shows a list of string maps as two-line rows using the platform's simple_list_item_2 layout,
 * with the meal in the first line and its foods in the second.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvadex.babychat.util.ViewHolderUtil;

import java.util.HashMap;
import java.util.List;

/**
 * One row per meal of the day: the meal ("eat_type") over its foods ("foods"). The list is the
 * caller's own, so notifyDataSetChanged shows its changes.
 */
public class RecipeAdapter extends BaseAdapter {

    private final List<HashMap<String, String>> datas;
    private final LayoutInflater inflater;

    public RecipeAdapter(Context context, List<HashMap<String, String>> datas) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both lines are rewritten on every bind, so no old text
        // stays behind.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HashMap<String, String> item = getItem(position);
        TextView type = ViewHolderUtil.get(convertView, android.R.id.text1);
        TextView foods = ViewHolderUtil.get(convertView, android.R.id.text2);
        // A map missing a key gives null, which TextView shows as empty text.
        type.setText(item.get("eat_type"));
        foods.setText(item.get("foods"));
        return convertView;
    }
}
