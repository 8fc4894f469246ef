package com.dalvadex.babychat.model;

/**
 * 文件描述：banner实体类
 */
public class Banner {
    public String babyName;
    public String time;
    public String des;
    public String imgUrl;
    public int actionType; //操作类型，该字段结合gId、toUrl，客户端检查两个字段是否有值来跳转， 0 无跳转 1 商品 2 活动 3 h5 4 图片
    /**
     * gType describes the goods target and is read together with actionType 1.
     */
    public int gType;	//商品类型 1附近 2在线
    public String bannerId;
    public String gid; //对应其他模块，如果有值为其他模块Id
    public String toUrl;	//跳转地址，actionType为3时使用
}
