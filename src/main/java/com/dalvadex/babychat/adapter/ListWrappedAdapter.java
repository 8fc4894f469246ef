package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.fragment.FragListEndless;

import java.util.List;

/**
 * The loaded rows of a FragListEndless: each row inflates the fragment's item layout and the
 * fragment fills it, given the row above's item too (null for the first row).
 */
public class ListWrappedAdapter<E> extends PagedEndlessAdapter.WrappedAdapter<E> {

    private final FragListEndless<E> frag;
    private final int convertViewRes;

    public ListWrappedAdapter(FragListEndless<E> frag, Context context, List<E> initItems, int convertViewRes) {
        super(context, initItems);
        this.frag = frag;
        this.convertViewRes = convertViewRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(convertViewRes, parent, false);
        }
        frag.setConvertView(convertView, position > 0 ? getItem(position - 1) : null, getItem(position));
        return convertView;
    }

    public void deleteItem(E data) {
        getItems().remove(data);
        notifyDataSetChanged();
    }
}
