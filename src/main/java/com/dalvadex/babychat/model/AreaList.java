package com.dalvadex.babychat.model;

import java.util.List;

/**
 * 文择描述：地区类
 */
public class AreaList
{
    /**
     * areaName	“x市”
     areaCode	"110100"
     towns	[]　//区／镇数组，镇4个，区3个*/
    public String areaName;
    public String areaCode;
    /**
     * Districts or towns under this city; areaCode is a six-digit code such as "110100".
     */
    public List<TownList> towns;
}
