package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：申请贷款的数据
 */
public class ApplyLoanInfo implements Serializable
{

    /**
     *   name	"真实姓名"
     icard	"身份证号码"
     tel	"电话号码"
     email	“邮箱”
     addrDetail	"详细通讯地址"
     aliNo	“支付宝帐号”
     verifyCode	“短信验证码”
     imgs	["身份证正面照", "身份证反面照", "学生证","邮箱","短信验证码"，"手机截图","手机截图",“3个手机截图”]
     areas	[]  //城市数组，每级2个，依次为省，市cId、cName，县cId、cName，镇cId、cName*/

    public String name;
    public String icard;
    public String tel;
    public String email;
    public String addrDetail;
    public String aliNo;
    public String verifyCode;
    public List<LoanContacts> contacts;
    public String[] imgs;
    /**
     * areas holds the chosen regions level by level: province, city, county, then town, each with
     * its id and name.
     */
    public List<Area> areas;

}
