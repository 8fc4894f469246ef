/*
 * Shows the details of one Goods item in a swipe-to-refresh layout and turns taps into image-zoom,
 * order and call actions. onCreateView inflates the layout and binds the views through
 * ButterKnife. When arguments exist, it fills the views from the serialized "goods" entry through
 * updateData, and a pull-to-refresh asks the host GoodsDetailActivity to reload. updateData keeps
 * the last non-null Goods in a field, which OnClick later reads to build an order. The full image
 * URL reaches OnClick through the image view's tag, and the phone number through the phone
 * TextView's text.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chatui.activity.ShowBigImage;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CreateOrderActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.OrderInfo;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;

import java.util.Locale;

/**
 * 近场商品详情
 */
public class GoodsDetailNearFrag extends GoodsDetailBaseFrag {

	/**
	 * Holds the last non-null item passed to updateData. It stays null until then, and while it is
	 * null the order button does nothing.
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

	@InjectView(R.id.txtStoreName)
	TextView txtStoreName;

	@InjectView(R.id.txtPhone)
	TextView txtPhone;

	@InjectView(R.id.txtAddr)
	TextView txtAddr;

	@InjectView(R.id.txtStoreDes)
	TextView txtStoreDes;

	@InjectView(R.id.btnToOrder)
	TextView btnToOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bbc_activity_goods_detail_near, container, false);
		// Binding has to happen before updateData, because updateData writes into the injected
		// views.
		ButterKnife.inject(this, rootView);
		if (getArguments() != null) {
			Goods goods = (Goods) getArguments().getSerializable("goods");
			updateData(goods);
		}
		// The host must be a GoodsDetailActivity, or the cast fails when the user pulls to
		// refresh. swipeLayout is passed along to initData.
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
		// A null item is ignored, so the views keep whatever they showed before.
		if (goods != null) {
			this.goods = goods;
			// The full-size URL is the thumbnail URL with "_thumb" removed, e.g. "a_thumb.jpg"
			// becomes "a.jpg", and an empty URL is passed as null. The same URL is stored as the
			// image's tag, which the zoom branch of OnClick reads.
			PicassoUtil.load(getActivity(), img, TextUtils.isEmpty(goods.img) ? null : goods.img.replace("_thumb", ""));
			if (!TextUtils.isEmpty(goods.img)) {
				img.setTag(goods.img.replace("_thumb", ""));
			} else {
				img.setTag(null);
			}
			txtGoodsName.setText(goods.name);
			txtGprice.setText(goods.gprice);
			// The tag_price string is put in front of the list price, and the price is struck
			// through. setFlags replaces all existing paint flags with only strike-through and
			// anti-aliasing.
			txtPrice.setText(getResources().getString(R.string.tag_price) + goods.price);
			txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			txtGoodsDes.setText(goods.des);

			txtStoreName.setText(goods.storeName);
			txtPhone.setText(goods.tel);
			txtAddr.setText(goods.addr);
			txtStoreDes.setText(goods.storeInfo);
			// Stock below 1, e.g. inventory 0, marks the item sold out: the button shows the
			// sold-out label, ignores clicks and gets the gray drawable.
			boolean empty = goods.inventory < 1;
			btnToOrder.setText(empty ? "已售罄" : "立即抢购");
			btnToOrder.setClickable(!empty);
			btnToOrder.setBackgroundResource(empty ? R.drawable.gray_btn : R.drawable.orange_btn_sel);
		}
	}

	@OnClick({ R.id.img, R.id.btnToOrder, R.id.layPhone })
	public void OnClick(View view) {
		// Branches on the id of the tapped view. The three ids match the ones the injector wires
		// to this method.
		if (R.id.img == view.getId()) {
			Object tag = img.getTag();
			// A null tag means the item had no image URL, so nothing opens.
			if (tag != null) {
				Intent intent = new Intent(getActivity(), ShowBigImage.class);
				intent.putExtra("url", tag.toString());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fade_in, 0);
			}
		} else if (R.id.btnToOrder == view.getId()) {
			if (goods != null) {
				OrderInfo order = new OrderInfo();
				// The order is built from the stored Goods, not from the views. from is 1 here,
				// while the online detail uses 2. gbeanLimit becomes true only for the exact
				// string "1", so null or "0" give false.
				order.gid = "" + goods.gid;
				order.name = goods.name;
				order.from = 1;
				order.price = goods.gprice;
				order.imgUrl = goods.img;
				order.gbeanLimit = "1".equals(goods.gbeanLimit);
				order.paySupprot = goods.paySupprot;
				order.inventory = goods.inventory;
				Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
				intent.putExtra("order", order);
				startActivity(intent);
			}
		} else if (R.id.layPhone == view.getId()) {
			// The number is read back from the text that updateData set, so it is whatever
			// goods.tel held, possibly an empty string.
			final String phone = txtPhone.getText().toString();
			CyAlertDialog dialog = new CyAlertDialog.Builder(getActivity()).setMessage(String.format(Locale.CHINA, "确定拨打%s吗", phone))
					.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opening a tel: URI can throw when no app handles it. In that case
							// the catch calls T.show with the number in its message.
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
								startActivity(intent);
							} catch (Exception e) {
								T.show(getActivity(), "无法自动跳转到拨号应用，请拨打" + phone);
							}
						}
					}).setNegativeButton("取消", null).create();
			dialog.show();
		}
	}
}
