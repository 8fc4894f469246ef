/*
 * Pairs a list of categories with a list of goods for one column.
 */
package com.dalvadex.babychat.model;

import java.util.List;

/**
 * 文件描述：门店或者在线的栏目数据，存入的是栏目id和栏目名字
 * <p/>
 * {
 * "categorys": [ ],
 * "goods": [ ]
 * }
 */
public class ColumnInfo {
	public List<Category> categorys;
	public List<Goods> goods;

}
