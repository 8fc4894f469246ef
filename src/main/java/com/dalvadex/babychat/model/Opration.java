/*
 * One step in a loan's operation list: time, description and message strings.
 */
package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 文件描述：操作时间
 * "time": 2014-12-01 13:00,
 * "des": 2014-12-01 13:00
 */
public class Opration implements Serializable
{
 public String time;
    public String des;
    public String msg;
}
