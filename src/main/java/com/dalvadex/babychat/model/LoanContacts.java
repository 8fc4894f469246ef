/*
 * One loan contact's name, relation and phone, as public fields.
 */
package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 贷款申请的联系人：姓名、关系、电话
 */
public class LoanContacts implements Serializable {
    public String name;
    public String relation;
    public String phone;
}
