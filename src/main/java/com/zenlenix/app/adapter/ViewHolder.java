/*
 * Contract for holders that fill themselves from one untyped data item.
 */
package com.zenlenix.app.adapter;

public interface ViewHolder {
    public void initData(Object item);
}
