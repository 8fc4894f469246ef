/*
 * Plain public-field record of one town with its own and parent codes.
 */
package com.dalvadex.babychat.model;

/**
 * 救援区县街道实体
 * 
 */
public class TownList {
	public String cityName;
	public String townCode;
	public String townName;
	public String belongAreaCode;
	public String belongCityCode;
}
