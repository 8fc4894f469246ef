package com.dalvadex.babychat.model;

/**
 * 文件描述：添加副园长请求数据
 */
public class AddDeputyDirectorInfo
{

    /**
     *      "id": "20"
     */
    public String id;
}
