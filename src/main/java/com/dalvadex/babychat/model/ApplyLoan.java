package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：最新一条借款流程得数据
 */
public class ApplyLoan implements Serializable
{

    /**
     lid":"1", //借款id
     "name":"分期名",
     "startTime": "11:00", //分期时间
     "money":"68.00", //分期金额
     "math":"4.06", //手续费
     "perMoney": "30.50", //每期月供
     "tip": "感谢您的申请，我们会在您提交资料的3-5个工作日给到您回复，请保持电话畅通，以便配合完成后续流程，如您有疑问请向客服询问。", //小Tip,
     "curStatus": 2, //当前状态 0拒绝 1待提交 2 已申请 3 通过 4待提现 5 已提现 6 分期管理
     "reNo": "17",  回执编号,
     "reWay": "邮寄至: 通讯地址", //回执方式
     "icard": "身份证号码", //身份证
     "oprations": [ //操作内容
     "time": 2014-12-01 13:00,
     "des": 2014-12-01 13:00
     ]  */
    public String lid;
    public String name;
    public String startTime;
    /**
     * Amounts stay as decimal strings from the server, such as "68.00".
     */
    public String money;
    public String math;
    public String perMoney;
    public String tip;
    /**
     * curStatus: 0 rejected, 1 awaiting submission, 2 applied, 3 approved, 4 awaiting withdrawal,
     * 5 withdrawn, 6 installment management.
     */
    public int curStatus;
    public String reNo;
    public String reWay;
    public String icard;
    public List<Opration> oprations;
    public  String stageName;

}
