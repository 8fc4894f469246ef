package com.dalvadex.babychat.model;

/**
 * 文件描述：下单成功后的响应返回数据
 * <p/>
 * 　　　　　　　　　 orderNo	String	"订单号"
 * 　　　　　　　　　 time	String	"下单时间"
 * 　　　　　　　　　 money	String	"支付钱数"
 * 　　　　　　　　　 payBack	String	"返回给第三方支付"
 * 　　　　　　　　　 gVerify	String	“签名“
 * 　　　　　　　　　 curStage 第几期
 * 　　　　　　　　　 totalStage  总期数
 * 　　　　　　　　　　 math 手续费
 * 　　　　　　　　　　 needThrPay 第三方需要支付的金额
 * 　　　　　　　　　　 aliPayNo //支付宝帐号
 */
public class OrderResponse {
    public String orderNo;
    public String time;
    public String money;
    public String payBack;
    public String gVerify;
    /**
     * Installment numbers and amounts arrive as strings; needThrPay is the amount left for
     * third-party payment.
     */
    public String curStage;
    public String totalStage;
    public String math;
    public String needThrPay;
    public String aliPayNo;
}
