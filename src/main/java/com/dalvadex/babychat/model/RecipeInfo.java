/*
 * One weekly menu entry: a meal subject and its dish text.
 */
package com.dalvadex.babychat.model;

/**
 * 文件描述：本周菜谱
 *{
 "subject":"第一餐",
 "text":"芝麻汤圆"
 }
 */
public class RecipeInfo {
    public String subject;
    public String text;

}
