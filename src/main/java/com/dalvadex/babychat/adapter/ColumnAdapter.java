/*
 * Binds a category list to a RecyclerView whose item views are built in code. Each item is a
 * vertical LinearLayout holding a square icon above a centred name. Taps go to an
 * AdapterView.OnItemClickListener, with a null parent and the position passed as both position and
 * id.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.List;

/**
 * The goods categories in a horizontal row: each an icon over its name. A tap reports the
 * category's position through an AdapterView listener (with a null parent).
 */
public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.Holder> {

    private final List<Category> categories;
    private AdapterView.OnItemClickListener listener;

    public ColumnAdapter(List<Category> categories) {
        this.categories = categories;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 8 dp padding and a 48 dp square icon, converted to pixels for the screen's density.
        int pad = DensityUtil.dip2px(context, 8);
        int icon = DensityUtil.dip2px(context, 48);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(pad, pad, pad, pad);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(img, new LinearLayout.LayoutParams(icon, icon));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new Holder(item, img, name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Category category = categories.get(position);
        // The icon loads from the category's img, with no_photo passed along.
        PicassoUtil.load(holder.itemView.getContext(), holder.img, category.img, R.drawable.no_photo);
        holder.name.setText(category.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after rows are bound; with
                // none set, taps do nothing.
                if (listener != null) {
                    // The holder's current adapter position is used rather than the position it
                    // was bound at, which can be stale after items move.
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        Holder(View itemView, ImageView img, TextView name) {
            super(itemView);
            this.img = img;
            this.name = name;
        }
    }
}
