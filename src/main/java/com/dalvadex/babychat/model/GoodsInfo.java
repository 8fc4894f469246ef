package com.dalvadex.babychat.model;

import java.util.List;

/**
 * 文件描述：门店或者在线的数据列表，存入的请求栏目下的数据
 * <p/>
 * {
 * "gid":"1", //商品id
 * "name":"食物", //商品名字
 * "des":"商品描述", //商品描述
 * "img":"ffffff.jpg", //商品图片
 * "price":"500", //商品原价格
 * "sell":"300" //商品现在价格
 * }
 */
public class GoodsInfo {
	public List<Category> columns;// 商品所的归属的栏目数据，在这里为栏目的id和栏目名字
	public List<Banner> banners;// banner数组
	public List<Goods> goods;// 商品数据
	/**
	 * selGoods and recGoods are separate goods lists alongside the main goods list.
	 */
	public List<Goods> selGoods;
	public List<Goods> recGoods;
}
