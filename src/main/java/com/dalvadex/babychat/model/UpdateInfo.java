/*
 * Carries update details as plain public strings, with no parsing or checks.
 */
package com.dalvadex.babychat.model;

/**
 * 更新信息
 */
public class UpdateInfo {

    public String versionnum;
    public String vid;
    public String newfeature;

    public String versionurl;

    public String platformname;
}
