/*
 * Holds a discussion subject, a count string and a banner list.
 */
package com.dalvadex.babychat.model;

import java.util.List;

public class Discuss {
	public String subject;
	public String count;
	public List<Banner> banners;

}
