package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 文件描述：用户所归属的城市的数据
 *  {
 "code": 200,
 "msg": "请求成功",
 "data": [
 {
 "alphabetic": "阿尔", //字母，根据该字段做排序
 "cityName": "阿尔泰", //城市名称
 "cityCode": "140300", //城市Code
 "alpha": "A" //字母
 },
 …
 ]
 }
 */
public class CityData implements Serializable
{
    /**
     * alphabetic is the sort key; alpha is the single index letter.
     */
    public String alphabetic;
    public String cityName;
    public String cityCode;
    public String alpha;
}
