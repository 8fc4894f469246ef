/*
 * Wraps a single point string field.
 */
package com.dalvadex.babychat.model;

//校本培训中跳转之后点击小红点进去嗯第一个确定按钮
public class PointInfo {

    public String point;

}
