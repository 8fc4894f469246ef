/*
 * Lists a day's courses, each row showing an image, a name and an optional morning or afternoon
 * header. getView decides whether to show the header by comparing the row's noon_type with the
 * previous row's. The header therefore appears once at the start of each run of equal noon_type
 * values, so the list groups by half-day only when items of the same noon_type are adjacent.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.CourseInfo;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.ViewHolderUtil;

import java.util.List;

/**
 * <p>
 * 描述：查看课程表列表适配器<br>
 * </p>
 */
public class CourseListAdapter extends BaseAdapter {

    private List<CourseInfo> mCourseList;

    private LayoutInflater mInflater;

    private Context mContext;

    public CourseListAdapter(Context context, List<CourseInfo> courseList) {
        mCourseList = courseList;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCourseList.size();
    }

    @Override
    public CourseInfo getItem(int pos) {
        return mCourseList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = mInflater.inflate(R.layout.bbc_item_courselist, null);
        }
        ImageView iv = (ImageView) ViewHolderUtil.get(view, R.id.courseList_item_courseImg);
        TextView tv = (TextView) ViewHolderUtil.get(view, R.id.courseList_item_courseName);
        TextView noont = (TextView) ViewHolderUtil.get(view, R.id.noon);
        CourseInfo item = mCourseList.get(pos);
        // Example: noon_type values 0, 0, 1 show 上午 on row 0, hide the header on row 1, and show
        // 下午 on row 2; row 0 always shows its header.
        boolean mShow = true;
        if (pos != 0) {
            CourseInfo preItem = getItem(pos-1);
            if (item.noon_type == preItem.noon_type){
                mShow = false;
            }
        }
        // Zero is labelled morning and any other value afternoon; GONE means a hidden header takes
        // no space in the row.
        noont.setText(item.noon_type == 0 ? "上午" : "下午");
        noont.setVisibility(mShow ? View.VISIBLE : View.GONE);
        // Removing "_thumb" from the URL loads the full-size picture. The new URL is written back
        // into the item, so the list keeps the stripped value and later binds find nothing to
        // replace.
        if (!TextUtils.isEmpty(item.image)){
            item.image = item.image.replace("_thumb","");
        }
        PicassoUtil.load(mContext,iv,item.image,R.drawable.lesson);
        tv.setText(item.text);
        return view;
    }
}
