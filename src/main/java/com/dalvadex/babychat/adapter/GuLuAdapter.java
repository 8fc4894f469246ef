/*
 * Binds a list of GuLuEntity records into RecyclerView rows, one row layout per record. The list
 * can come from the constructor or from setDatas, which swaps the list and refreshes every row. A
 * null list counts as zero rows, so the adapter can be attached before any data arrives.
 */
package com.dalvadex.babychat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.GuLuEntity;

import java.util.List;

public class GuLuAdapter extends RecyclerView.Adapter {

    /**
     * Stays null when the no-argument constructor is used, until setDatas is called.
     */
    private List<GuLuEntity> mList = null;

    public GuLuAdapter() {
    }

    public GuLuAdapter(List<GuLuEntity> list) {
        this.mList = list;
    }

    public void setDatas(List<GuLuEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gulu_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.position = position;

        GuLuEntity gulu = mList.get(position);

        viewHolder.entityObj.setText(gulu.action);
        // A plus sign is added only when the count text has no minus sign, so "5" shows as "+5"
        // and "-3" shows as "-3".
        viewHolder.counts.setText((gulu.count.contains("-") ? "" : "+")+gulu.count);
        viewHolder.goodName.setText(gulu.des);
        viewHolder.time.setText(gulu.time);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called before data exists.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView entityObj;
        private TextView counts;
        private TextView goodName;
        private TextView time;
        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            entityObj = (TextView) itemView.findViewById(R.id.use_name);
            counts = (TextView) itemView.findViewById(R.id.counts_gulu);
            goodName = (TextView) itemView.findViewById(R.id.obj_name);
            time = (TextView) itemView.findViewById(R.id.times);
        }
    }

}
