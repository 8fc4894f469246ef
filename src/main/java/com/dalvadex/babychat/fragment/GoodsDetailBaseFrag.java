/*
 * Base for goods detail fragments, which must refresh their view when updateData passes a Goods.
 */
package com.dalvadex.babychat.fragment;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.model.Goods;

public abstract class GoodsDetailBaseFrag extends BaseFragment {


    /**
     * 更新界面数据
     * @param mGoods
     */
    public abstract void updateData(Goods mGoods);

}
