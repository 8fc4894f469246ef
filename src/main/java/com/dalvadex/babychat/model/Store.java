/*
 * Plain public-field record of one store with the list of goods it offers.
 */
package com.dalvadex.babychat.model;

import java.util.List;

public class Store {
	
	public int sid;
	public String img;
	public String name;
	public String tel;
	public String des;
	public List<Goods> goods;
	

}
