package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 地区：type 1 省、2 市、3 区县。Two areas with the same aid are equal, so a stored choice is
 * found again in a freshly loaded list.
 */
public class Area implements Serializable {

    public String aid;
    public String name;
    public int type;
    public int count;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Area && aid != null && aid.equals(((Area) o).aid);
    }

    @Override
    public int hashCode() {
        return aid == null ? 0 : aid.hashCode();
    }
}
