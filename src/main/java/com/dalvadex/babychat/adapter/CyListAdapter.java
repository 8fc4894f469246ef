/*
 * Base list adapter that keeps a List<T> by reference and leaves row content to subclasses.
 * getView inflates getConvertViewRes() only when no recycled view is given, then passes the view
 * and its item to updateConvertView. Subclasses look up children through getChildView, and
 * setDatas or deleteItem change the data and then notify the list view.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvadex.babychat.util.ViewHolderUtil;

import java.util.List;

/**
 * 自定义的Adapter<利用泛型>
 */
public abstract class CyListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    private List<T> datas;

    protected CyListAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * 设置数据
     *
     * @param newDatas
     */
    public void setDatas(List<T> newDatas) {
        this.datas = newDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * 删除某个数据;
     *
     * @param postion
     */
    public void deleteItem(int postion) {
        // Removes from the same list object given to the constructor or setDatas, so the caller's
        // list shrinks too; an out-of-range position throws IndexOutOfBoundsException.
        datas.remove(postion);
        this.notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout params on the row's root element are not applied
            // during inflation.
            convertView = LayoutInflater.from(mContext).inflate(getConvertViewRes(), null);
        }
        updateConvertView(position, convertView, getItem(position));
        return convertView;
    }

    /**
     * 更新converView;
     *
     * @param position
     * @param convertView
     * @param item
     */
    protected abstract void updateConvertView(int position, View convertView, T item);

    /**
     * converView的资源id;
     *
     * @return
     */
    protected abstract int getConvertViewRes();

    /**
     * 灵活的获取子converView;
     *
     * @param convertView
     * @param id
     * @param <E>
     * @return
     */
    public <E extends View> E getChildView(View convertView, int id) {
        return ViewHolderUtil.get(convertView, id);
    }

}
