package com.dalvadex.babychat.model;

/**
 * 文件描述：身份信息
 */
public class IdentityBean {
    /*
    userGroup–“身份id（01用户 02商家 03 园长 04 老师 05 高管 06 校长 07 经理）  必须”
     */
    public int userGroup; //1用户 2商家 3园长 4老师 5高管 6校长 7经理
    public String groupName;
    /**
     * status: 0 none or expired, 1 rejected, 2 pending, 3 passed.
     */
    public int status;  //新增  1被拒绝 2 待审核 3 通过  0没有或者过期
    public String statusName; //要显示的状态名字 // auditStatus 身份审核状态	1待审核、2驳回、3通过,4 已退出

    public IdentityBean() {

    }

    public IdentityBean(int userGroup) {
        this.userGroup = userGroup;
    }

    /**
     * Equality compares userGroup only; groupName, status and statusName are ignored.
     */
    @Override
    public boolean equals(Object o) {
        IdentityBean bean=(IdentityBean)o;
        return bean.userGroup==userGroup;
    }
}
