/*
 * Shows one Goods item with its shipping fee and an image gallery, and turns taps into zoom,
 * order, call and store actions. onCreateView binds the views and fills them through updateData
 * from the serialized "goods" argument. When the "showRight" argument is true, it also adds a
 * title-bar action that sends the ACTION_FINISH_SELF broadcast. updateData keeps the last non-null
 * Goods in a field and rebuilds the gallery from its comma-separated imgs string. OnClick then
 * reads that field for the order, the phone number and the store id, and pull-to-refresh asks the
 * host GoodsDetailActivity to reload.
 */
package com.dalvadex.babychat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CreateOrderActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.StoreActivity;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.DensityUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.ScaleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 线上商城商品详情
 */
public class GoodsDetailOnlineFrag extends GoodsDetailBaseFrag {

	/**
	 * Holds the last non-null item from updateData. OnClick reads it in the order, phone and store
	 * branches.
	 */
	private Goods goods;

	@InjectView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeLayout;

	@InjectView(R.id.img)
	ImageView img;

	@InjectView(R.id.txtGoodsName)
	TextView txtGoodsName;

	@InjectView(R.id.txtGprice)
	TextView txtGprice;

	@InjectView(R.id.txtPrice)
	TextView txtPrice;

	@InjectView(R.id.txtGoodsDes)
	TextView txtGoodsDes;

	@InjectView(R.id.layImg)
	LinearLayout layImg;

	@InjectView(R.id.btnToOrder)
	TextView btnToOrder;

	@InjectView(R.id.txtExpFee)
	TextView txtExpFee;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bbc_activity_goods_detail_online, container, false);
		ButterKnife.inject(this, rootView);
		if (getArguments() != null) {
			Goods goods = (Goods) getArguments().getSerializable("goods");
			updateData(goods);
			// getBoolean returns false when the key is absent, so the title-bar action appears
			// only when the caller set it to true.
			boolean showRight = getArguments().getBoolean("showRight");
			if (showRight) {
				TitleBarUtils.showActionTextOnly(getActivity(), "商城首页", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CyBroadcastReceiver.sendBroadcast(getActivity(), CyBroadcastReceiver.ACTION_FINISH_SELF);
					}
				});
			}
		}
		// Refresh requires the host to be a GoodsDetailActivity, and swipeLayout is passed to its
		// initData.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				((GoodsDetailActivity) getActivity()).initData(swipeLayout);

			}
		});
		return rootView;
	}

	@Override
	public void updateData(Goods goods) {
		if (goods != null) {
			this.goods = goods;
			// The main image uses the URL without "_thumb", e.g. "p_thumb.png" becomes "p.png".
			// The tag keeps that URL for the single-image zoom in OnClick.
			PicassoUtil.load(getActivity(), img, TextUtils.isEmpty(goods.img) ? null : goods.img.replace("_thumb", ""));

			if (!TextUtils.isEmpty(goods.img)) {
				img.setTag(goods.img.replace("_thumb", ""));
			} else {
				img.setTag(null);
			}
			txtGoodsName.setText(goods.name);
			txtGprice.setText(goods.gprice);
			txtPrice.setText(getResources().getString(R.string.tag_price) + goods.price);
			txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			txtGoodsDes.setText(goods.des);
			// An empty fee shows as ￥0. Otherwise the fee follows the ￥ sign, e.g. "8" shows ￥8.
			txtExpFee.setText(TextUtils.isEmpty(goods.expFee) ? "￥0" : "￥" + goods.expFee);
			// empty is true when stock is below 1. The button then turns gray and is not clickable.
			boolean empty = goods.inventory < 1;
			btnToOrder.setText(empty ? "已售罄" : "立即抢购");
			btnToOrder.setClickable(!empty);
			// Sets a plain color from resources, replacing whatever background the button had.
			btnToOrder.setBackgroundColor(empty ? getResources().getColor(R.color.gray99) : getResources()
					.getColor(R.color.top_title));

			// Earlier gallery images are removed first, so a repeated updateData does not add them
			// twice.
			layImg.removeAllViews();
			if (TextUtils.isEmpty(this.goods.imgs)) {
				layImg.setVisibility(View.GONE);
			} else {
				// split drops trailing empty strings. So "a.jpg,b.jpg" gives two images, while ","
				// gives none and hides the gallery.
				final String[] imgs = this.goods.imgs.split(",");
				if (imgs.length == 0) {
					layImg.setVisibility(View.GONE);
				} else {
					layImg.setVisibility(View.VISIBLE);
					// Each gallery image is sized from the first value of DensityUtil.getSize
					// minus the result of DensityUtil.dip2px for 20.
					int width = DensityUtil.getSize(getActivity())[0] - DensityUtil.dip2px(getActivity(), 20.0F);
					for (int i = 0, length = imgs.length; i < length; i++) {
						final ScaleImageView img = new ScaleImageView(getActivity(), width);
						img.setImageResource(R.drawable.img_loading);
						img.setUrl(imgs[i].replace("_thumb", ""));
						// The loop index becomes the view id, so the click handler can send it as
						// "index" to say which image was tapped.
						img.setId(i);
						layImg.addView(img);
						img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The URL list is rebuilt on each tap from the captured imgs
								// array, each entry without "_thumb". The zoom screen gets every
								// gallery URL plus the tapped position.
								ArrayList<String> images = new ArrayList<String>();
								for (String image : imgs) {
									images.add(image.replace("_thumb", ""));
								}
								Intent intent = new Intent(getActivity(), ShowBigImage.class);
								intent.putStringArrayListExtra("urls", images);
								intent.putExtra("index", img.getId());
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.fade_in, 0);
							}
						});
					}
				}
			}
		}
	}

	@OnClick({ R.id.img, R.id.btnToOrder, R.id.layPhone, R.id.btnToStore })
	public void OnClick(View view) {
		// Dispatches by view id. The four cases match the ids the injector wires to this method.
		switch (view.getId()) {
			case R.id.img:
				Object tag = img.getTag();
				if (tag != null) {
					Intent intent = new Intent(getActivity(), ShowBigImage.class);
					intent.putExtra("url", tag.toString());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.fade_in, 0);
				}
				break;
			case R.id.btnToOrder:
				if (goods != null) {
					OrderInfo order = new OrderInfo();
					order.gid = "" + goods.gid;
					order.name = goods.name;
					// from is 2 here and 1 in the near detail. The fee falls back to "0" when
					// empty, and gbeanLimit is true only for the exact string "1".
					order.from = 2;
					order.price = goods.gprice;
					order.imgUrl = goods.img;
					order.expFee = TextUtils.isEmpty(goods.expFee) ? "0" : goods.expFee;
					order.gbeanLimit = "1".equals(goods.gbeanLimit);
					order.paySupprot = goods.paySupprot;
					order.inventory = goods.inventory;
					Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
					intent.putExtra("order", order);
					startActivity(intent);
				}
				break;
			case R.id.layPhone:
				// With no number, the branch calls T.show and opens no dialog.
				if (TextUtils.isEmpty(goods.tel)) {
					T.show(getActivity(), "暂无联系方式");
					break;
				}
				CyAlertDialog dialog = new CyAlertDialog.Builder(getActivity()).setMessage(String.format(Locale.CHINA, "确定拨打%s吗?", goods.tel))
						.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Starting the dialer can throw when no app handles tel: URIs. The
								// catch then calls T.show with the number.
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + goods.tel));
									startActivity(intent);
								} catch (Exception e) {
									T.show(getActivity(), "无法自动跳转到拨号应用，请拨打" + goods.tel);
								}
							}
						}).setNegativeButton("取消", null).create();
				dialog.show();
				break;
			case R.id.btnToStore:
				// The store screen receives the item's sid under the "sid" extra.
				Intent intent = new Intent(getActivity(), StoreActivity.class);
				intent.putExtra("sid", goods.sid);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
