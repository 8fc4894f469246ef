package com.dalvadex.babychat.model;

import java.util.List;

/**
 * "gbean"  总g豆
 * details  具体操作
 *       　　　　　 action 操作方式 "说明"
 *       　　　　　　 des "描述"
 *       　　　　　 time yyyy-MM-dd HH:mm:ss"）
 *       　　　"count"    "对应增加或减少的g豆"
 */
public class NetGuLuBeans {

    /**
     * Total gbean as a string, followed by each change record.
     */
    public String  gbean;
    public List<GuLuEntity> details;

}
