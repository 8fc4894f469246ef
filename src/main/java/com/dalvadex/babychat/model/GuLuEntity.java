package com.dalvadex.babychat.model;

/**
 * action 操作方式 "说明 1 增 2 减"
 *       "des" "描述"
 *       "time" yyyy-MM-dd HH:mm:ss"）*      　　　"count"    "增加或减少的g豆"
 *       */
public class GuLuEntity {
/**
 * All four are strings; action "1" adds count and "2" subtracts it.
 */
public String action,des,time,count;


}
