/*
 * Collects a loan application as its steps are filled in, as public fields with some getters and
 * setters and no checks of its own. Being Serializable, the whole object travels as one value,
 * photo bytes included, so every field value must be serializable too; the areas list holds Area
 * objects, which are Serializable themselves.
 */
package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款申请：各步骤填写的内容，最后一步一起提交。img0..img4 是证明照片的字节；
 * loanmemberaddress 是省市区加详细地址，用于合同；areas 是选中的省、市、区。
 */
public class CommitLoan implements Serializable {

    /**
     * lid, money and stage have getters only, so they are written straight through the public
     * fields.
     */
    public String lid;
    public String money;
    public String stage;
    public String trueName;
    public String icard;
    public String verifyCode;
    public String tel;
    public String email;
    public String address;
    public String addrIds;
    public String aliNo;
    public String loanmemberaddress;
    /**
     * Each img field holds a whole picture's bytes, so a serialized copy grows with every photo
     * set; a field stays null until its setter runs.
     */
    public byte[] img0;
    public byte[] img1;
    public byte[] img2;
    public byte[] img3;
    public byte[] img4;
    /**
     * The two contacts are kept as flat fields with the suffixes 0 and 1, the same three values
     * LoanContacts holds per contact; these have setters but no getters.
     */
    public String name0;
    public String relation0;
    public String phone0;
    public String name1;
    public String relation1;
    public String phone1;
    /**
     * Area compares by aid, so a stored area equals the same region in a freshly loaded list.
     */
    public List<Area> areas;

    public String getLid() {
        return lid;
    }

    public String getMoney() {
        return money;
    }

    public String getStage() {
        return stage;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIcard() {
        return icard;
    }

    public void setIcard(String icard) {
        this.icard = icard;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * addrIds and loanmemberaddress have setters but no getters, so they are read through the
     * public fields.
     */
    public void setAddrIds(String addrIds) {
        this.addrIds = addrIds;
    }

    public String getAliNo() {
        return aliNo;
    }

    public void setAliNo(String aliNo) {
        this.aliNo = aliNo;
    }

    public void setLoanmemberaddress(String loanmemberaddress) {
        this.loanmemberaddress = loanmemberaddress;
    }

    public byte[] getImg0() {
        return img0;
    }

    public void setImg0(byte[] img0) {
        this.img0 = img0;
    }

    public byte[] getImg1() {
        return img1;
    }

    public void setImg1(byte[] img1) {
        this.img1 = img1;
    }

    public byte[] getImg2() {
        return img2;
    }

    public void setImg2(byte[] img2) {
        this.img2 = img2;
    }

    public byte[] getImg3() {
        return img3;
    }

    public void setImg3(byte[] img3) {
        this.img3 = img3;
    }

    public byte[] getImg4() {
        return img4;
    }

    public void setImg4(byte[] img4) {
        this.img4 = img4;
    }

    public void setName0(String name0) {
        this.name0 = name0;
    }

    public void setRelation0(String relation0) {
        this.relation0 = relation0;
    }

    public void setPhone0(String phone0) {
        this.phone0 = phone0;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setRelation1(String relation1) {
        this.relation1 = relation1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    /**
     * Returns the held list itself, so changes made through it show in this object.
     */
    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }
}
