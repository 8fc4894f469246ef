/*
 * Describes one product with its shop and location details. It also computes each item's distance
 * from the single shared location held in LocationEntity's static coordinates.
 */
package com.dalvadex.babychat.model;

import com.dalvadex.babychat.util.CommUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Goods implements Serializable {
	public static enum GoodsType {
		Near, Online
	}

	public int gid;
	public String name;
	public String des;
	public String img;
	public String imgs;
	public String price;
	public String sell;
	public String storeInfo;
	public String expFee;

	// exp_fee":"10", //运费，单位为gbean

	public double lat;
	public double lng;
	public String storeName;
	public String addr;
	public String tel;
	public String paySupprot;
	public int type; // 1 Near门店 2 在线
	public int sid;
	public String scanNo; // 扫码标识
	public String gbeanLimit; // g豆限制

	public int inventory; // 门店商品才有，为-1表示不限库存
	public double mDis;
	public String mDisDes;

	public String gprice;

	/**
	 * Fills mDis through CommUtil.Distance and then builds a display string. Values above 1000 are
	 * shown in kilometres with one decimal, so 2345 becomes "2.3km"; other values are truncated to
	 * whole metres, so 850.7 becomes "850m". When needSort is true, the list is sorted in place
	 * with the nearest item first.
	 */
	public static void setDis(List<Goods> datas, boolean needSort) {
		for (Goods item : datas) {
			item.mDis = CommUtil.Distance(LocationEntity.longitude,
					LocationEntity.latitude, item.lng, item.lat);

			double dis = item.mDis;
			if (dis > 1000) {
				dis = dis / 1000;
				item.mDisDes = String.format("%.1f", dis) + "km";
			} else {
				item.mDisDes = (int) dis + "m";
			}
		}

		if (needSort) {
			Collections.sort(datas, new Comparator<Goods>() {
				@Override
				public int compare(Goods lhs, Goods rhs) {
					return Double.compare(lhs.mDis, rhs.mDis);
				}
			});
		}
	}
}
