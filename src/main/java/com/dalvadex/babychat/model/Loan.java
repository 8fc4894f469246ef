package com.dalvadex.babychat.model;

public class Loan
{

    /**
     * {
     lid: lid,
     status:1,
     curStage":2, //当前第几期
     curEndTime": "2014-11-22", //每期结束日期
     money":"68.00", //分期金额
     math":"4.06", //手续费
     curMoney":"28.50", //当前期手续费
     startTime": "29", //分期时间（几号）
     applyTime": "2015-01-01",　申请时间
     lastDays":"15", //逾期天数
     oriMoney":"20", //逾期费用
     cutRate": "1",  //减免手续费
     curCut":"0.5" //当前期减免手续费
     oriRate":""　逾期手续费
     showRate":1, //是否显示利息：0 不显示 1 显示
     payStatus：0 未交款 1已交款,
     totalStage"：2，//总期数
     }]*/
    public int showRate;
    /**
     * Money values are decimal strings; lastDays, curStage and totalStage are ints.
     */
    public String oriMoney;
    public String curEndTime;
    public int lastDays;
    public String applyTime;
    public String startTime;
    public String money;
    public String math;
    public int curStage;
    public String curMoney;
    public int status;
    public String lid;
    /**
     * payStatus 0 unpaid, 1 paid; showRate 0 hides interest, 1 shows it.
     */
    public int payStatus;
    public String curCut;
    public String oriRate;
    public String cutRate;
    public int totalStage;

}
