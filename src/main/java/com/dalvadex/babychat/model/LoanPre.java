package com.dalvadex.babychat.model;

import java.util.List;

public class LoanPre
{

    /**
     *  banners":[ ], //banner数组
     "oriRate":"0.0%" ,//利息,
     "cutRate":"0.0%" ,//减免利息,
     "showRate"	: 0//是否显示利息，如果为0，那么不显示oriRate、cutRate 两字段,
     "noBounds":0	//关于单笔可借的商品金额验证，如果为1，前台不验证（不管价格多少都无限制）*/
    public List<Banner> banners;
    public String cutRate;
    public String oriRate;
    /**
     * 0 hides oriRate and cutRate; noBounds 1 skips the client amount check.
     */
    public int showRate;
    public int noBounds;
    public int curNo;
    public List<Stage> stages;
    public int curIndex;
}
