package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 文件描述：下单请求时的User相关信息及返回的数据
 * 　　　　　　　　　 tid	String	"淘宝id"
 * 　　　　　　　　　 name	String	"购买人名字"
 * 　　　　　　　　　 tPhone	String	"购买人电话"
 * 　　　　　　　　　 tPostcode	String	"购买人邮编"
 * 　　　　　　　　　 tAddr	String	"购买人地址"
 * 　　　　　　　　　 extra	String	"备注"
 * 　　　　　　　　　 pid	String	“物品id“
 * 　　　　　　　　　 tradate	String	“下单日期“
 * 　　　　　　　　　 sum	String	"购买物品总价"
 * 　　　　　　　　　 count	String	"购买物品数量"
 * 　　　　　　　　　 from
　　　　　　　　　　Rmart(0）、Online（1）
 */
public class OrderInfo implements Serializable {
    /**
     * One model serves both the order request and its returned data; prices stay strings.
     */
    public String tid;
    public String name;
    public String gid;
    public String tPhone;
    public String tPostcode;
    public String tAddr;
    public String extra;
    public String pid;
    public String tradate;
    public String sum;
    public String count;
    /**
     * gbeanLimit is a flag here, while Goods keeps it as text.
     */
    public boolean gbeanLimit;
    public String paySum;//现价格
    public String price;//原价格
    public String imgUrl;
    public String expFee;//邮费
    public String  gVerify;   //校验值;
    public int payType;
    public String time;
    public String orderNo;
    public String gbean;
    public String payBack;
    public  String tName;
    public int status; //0 暂无 1线上 已完成 2线上 未完成 // 　　　　　　　　3线上已退款 4 门店 已完成　5门店未完成 6 门店未到店未过期　7门店未到店已过期
    public String paySupprot; //线上“0 快递 1门店”　线下 “0到店 1快递 2门店“
    public int from; ////0门店　1线上
    public int inventory; //待办事项是否有库存 0 有 1没有


}
