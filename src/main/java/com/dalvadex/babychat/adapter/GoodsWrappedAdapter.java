/*
 * Draws goods rows for the paged goods lists, using one of three row holders chosen from the list
 * type and the goods type. getView reuses the holder stored in a recycled row's tag, or creates
 * and inflates a new one, then binds the item at that position. On bind, each holder fills its
 * views and sets a click listener that hands the goods to the OnActionClickCallback. The base
 * ViewHolder keeps the current position and item.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.List;

public class GoodsWrappedAdapter extends PagedEndlessAdapter.WrappedAdapter<Goods> {

    /**
     * Only SEARCH_GOODS is ever tested; LIST_GOODS, or any other value, selects the list-style
     * rows in createViewHolder.
     */
    public static int SEARCH_GOODS = 0x0100;
    public static int LIST_GOODS = 0x0110;
    protected OnActionClickCallback mCallback;
    private Goods.GoodsType goodsType;
    private int type = SEARCH_GOODS;

    public GoodsWrappedAdapter(Context context, List<Goods> initItems, int type, Goods.GoodsType goodsType, OnActionClickCallback callback) {
        super(context, initItems);
        mCallback = callback;
        this.goodsType = goodsType;
        this.type = type;
    }

    /**
     * The list type defaults to SEARCH_GOODS.
     */
    public GoodsWrappedAdapter(Context context, List<Goods> initItems, Goods.GoodsType goodsType, OnActionClickCallback callback) {
        this(context, initItems, SEARCH_GOODS, goodsType, callback);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<Goods> holder;
        // A recycled row is reused only when its tag holds a ViewHolder; otherwise a fresh holder
        // is created and inflated against parent.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder();
            holder.init(parent.getContext(), parent);
        } else {
            holder = (ViewHolder<Goods>) convertView.getTag();
        }

        // Binding runs for new and reused holders alike, so each bind must set every view and the
        // click listener again.
        holder.bind(position, getItem(position));

        return holder.itemView;
    }

    protected ViewHolder<Goods> createViewHolder() {
        // With SEARCH_GOODS, Online gives SearchViewHolder; with any other list type, Online gives
        // OnlineViewHolder; every non-Online goods type gives NearViewHolder.
        return (type == SEARCH_GOODS) ? (Goods.GoodsType.Online == goodsType ? new SearchViewHolder() : new NearViewHolder()) : (Goods.GoodsType.Online == goodsType ? new OnlineViewHolder() : new NearViewHolder());
    }

    public interface OnActionClickCallback {
        public void onItemClick(Goods data);
    }

    /**
     * init does nothing here, so each subclass must set itemView in its own init, because getView
     * returns itemView.
     */
    public static class ViewHolder<M> {
        public M mData;
        public View itemView;
        public int position;

        public void init(Context context, ViewGroup parent) {
        }

        public void bind(int position, M goods) {
            this.position = position;
            mData = goods;
        }
    }

    public class SearchViewHolder extends ViewHolder<Goods> {

        @InjectView(R.id.img)
        public ImageView mImg;
        @InjectView(R.id.name)
        public TextView mName;

        @InjectView(R.id.gprice)
        public TextView mGprice;

        @InjectView(R.id.price)
        public TextView mPrice;
        @InjectView(R.id.sell)
        public TextView mSell;
        @InjectView(R.id.scan)
        public TextView mScan;

        @Override
        public void init(Context context, ViewGroup parent) {
            // Inflated without attaching, and tagged with the holder below so getView can find it
            // on a recycled row.
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_goods_online, parent, false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, final Goods goods) {
            super.bind(position, goods);

            PicassoUtil.load(itemView.getContext(), mImg, goods.img);
            mName.setText(goods.name);
            mGprice.setText(goods.gprice);
            // The price is shown with a ￥ prefix; for example, price 99 shows as ￥99.
            mPrice.setText("￥" + goods.price);
            // setFlags replaces all the paint's flags, so ANTI_ALIAS_FLAG is included next to the
            // strike-through to keep text smoothing.
            mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An empty or null sell shows 已售0件; otherwise, for example, sell "5" shows 已售5件.
            mSell.setText(TextUtils.isEmpty(goods.sell) ? "已售0件" : "已售" + goods.sell + "件");
            // scanNo "12" becomes 12次浏览; an empty or null scanNo gives 0次浏览.
            mScan.setText(TextUtils.isEmpty(goods.scanNo) ? "0次浏览" : goods.scanNo + "次浏览");


            if (goods != null) {
                // Replaced on each bind, so a reused row reports the goods it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onItemClick(goods);
                    }
                });
            }
        }

    }

    public class OnlineViewHolder extends ViewHolder<Goods> {

        @InjectView(R.id.img)
        public ImageView mImg;
        @InjectView(R.id.name)
        public TextView mName;

        @InjectView(R.id.gprice)
        public TextView mGprice;

        @Override
        public void init(Context context, ViewGroup parent) {
            // Online list rows show only the image, name and gprice.
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_goods_online_home, parent, false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, final Goods goods) {
            super.bind(position, goods);

            PicassoUtil.load(itemView.getContext(), mImg, goods.img);
            mName.setText(goods.name);
            mGprice.setText(goods.gprice);

            if (goods != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onItemClick(goods);
                    }
                });
            }
        }
    }

    public class NearViewHolder extends ViewHolder<Goods> {

        @InjectView(R.id.img)
        public ImageView mImg;
        @InjectView(R.id.name)
        public TextView mName;

        @InjectView(R.id.gprice)
        public TextView mGprice;

        @InjectView(R.id.price)
        public TextView mPrice;

        @InjectView(R.id.addr)
        public TextView mAddr;

        @InjectView(R.id.dis)
        public TextView mDis;

        @InjectView(R.id.scan)
        public TextView mScan;


        @Override
        public void init(Context context, ViewGroup parent) {
            // Near rows also show the struck-through price, address, distance text and view count.
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_goods_near, parent, false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, final Goods goods) {
            super.bind(position, goods);

            PicassoUtil.load(itemView.getContext(), mImg, goods.img);
            mName.setText(goods.name);
            mGprice.setText(goods.gprice);
            mPrice.setText("￥" + goods.price);
            mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mAddr.setText(goods.addr);
            // Shows mDisDes as set on the goods; the list adapters pass Near pages through
            // Goods.setDis before they reach here.
            mDis.setText(goods.mDisDes);
            mScan.setText(TextUtils.isEmpty(goods.scanNo) ? "0次浏览" : goods.scanNo + "次浏览");

            if (goods != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onItemClick(goods);
                    }
                });
            }
        }

    }
}
