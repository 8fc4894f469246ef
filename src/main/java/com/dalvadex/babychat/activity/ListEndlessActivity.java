/*
 * Generic base activity that puts an endless-scrolling list fragment into its content view.
 * Subclasses supply the abstract callbacks: item click and long click, row binding, row layout,
 * title, paged request and page tag. HostFrag calls back into the hosting activity for each of
 * these, by casting getActivity(). The public helper methods work in the other direction and pass
 * commands to the fragment; they do nothing while frag is null.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.fragment.FragListEndless;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public abstract class ListEndlessActivity<E>  extends BaseActivity
{
	/**
	 * Created in onCreate. Helpers called before that find it null and do nothing.
	 */
	private FragListEndless frag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment delegates to this activity. The support library refuses anonymous fragments,
		// so it is a public static class that reaches the activity through getActivity().
		frag = new HostFrag<E>();
		
		// Fills android.R.id.content, so subclasses need no layout of their own. commit() is
		// asynchronous, so the fragment's views may not exist yet when onCreate returns.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
	}
	
	/**
	 * Empty default that subclasses can override.
	 */
	public void onDataFromSer(Object data)
	{
		
	}
	
	/**********************************************************   供子类调用的方法   **********************************************************/
	/**
	 * 首次请求数据
	 */
	public void initDataFromSer()
	{
		if(null != frag)
			frag.initDataFromSer();
	}
	
	/**
	 * 增加头部view
	 */
	public void addHeadView(FrameLayout frameLayout)
	{
	}
	
	/**
	 * 设置是否能滚动加载
	 * @param enable
	 */
	public void setLoadMoreEnable(boolean enable)
	{
		if(null != frag)
			frag.setLoadMoreEnable(enable);
	}
	
	public void setDebug(boolean isDebug)
	{
		if(null != frag)
			frag.setDebug(isDebug);
	}
	
	/**
	 * 设置假数据，用于调试界面
	 * @param debugDatas
	 */
	public void setDebugDatas(List<E> debugDatas)
	{
		if(null != frag)
			frag.setDebugDatas(debugDatas);
	}
	
	/**
	 * 删除某一项
	 * @param item
	 */
	public void delteItem(E item)
	{
		if(null != frag)
			frag.delteItem(item);
	}
	
	/**
	 * 刷新列表
	 */
	public void refresh()
	{
		if(null != frag)
			frag.refresh();
	}
	
	/**
	 * 通知适配器更新
	 */
	public void notifyAdapter()
	{
		if(null != frag)
			frag.notifyAdapter();
	}
	
	/****************************************  供子类覆写的方法  ****************************************/
	/**
	 * 解析返回的数据结果
	 * 
	 * @param datas
	 *            服务器返回的data
	 */
	public void analysisDatas(List<E> datas)
	{

	}
	
	/**
	 * 某个Item被点击 时的回调
	 * 
	 * @param item
	 *            里面含有被点击的数据条目信息
	 */
	public abstract void onItemClick(E item);

	/**
	 * 某个Item被长按时的回调
	 * 
	 * @param item
	 *            里面含有被点击的数据条目信息
	 */
	public abstract boolean onItemLongClick(E item);
	
	/**
	 * 设置item的view
	 * @param convView 某一项的view
	 * @param preItem 上一项的item
	 * @param curItem 当前项的item
	 */
	public abstract void setConvertView(View convView, E preItem, E curItem);
	
	/**
	 * 取得某一项的布局资源id
	 * 
	 * @return
	 */
	public abstract int getConvertViewRes();

	/**
	 * 设置title的view
	 * @param rootView 根view
	 */
	public abstract void setTitle(View rootView);
	
	/**
	 * 执行翻页获取data请求
	 * @param mClient
	 * @param netHandler
	 * @param pageTag
	 */
	public abstract void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag);

	/**
	 * 获取本身的pageTag
	 */
	public abstract String getOwnPageTag(E curBean);
	
	/**
	 * Forwards the page number the fragment starts requesting from.
	 */
	public void initStartPage(int startPage)
	{
		if(null != frag)
			frag.initStartPage(startPage);
	}

	/**
	 * Each override casts getActivity() to ListEndlessActivity, so the fragment works only inside
	 * such an activity, and getActivity() is null once it is detached.
	 */
	public static class HostFrag<E> extends FragListEndless<E>
	{
		@Override
		public void setTitle(View rootView)
		{
			((ListEndlessActivity<E>) getActivity()).setTitle(rootView);
		}
		
		@Override
		public void onItemClick(E bean)
		{
			((ListEndlessActivity<E>) getActivity()).onItemClick(bean);
		}
		
		@Override
		public boolean onItemLongClick(E bean)
		{
			return ((ListEndlessActivity<E>) getActivity()).onItemLongClick(bean);
		}
		
		@Override
		public void setConvertView(View convertView, E prebean, E bean)
		{
			((ListEndlessActivity<E>) getActivity()).setConvertView(convertView, prebean, bean);
		}
		
		@Override
		public int getConvertViewRes()
		{
			return ((ListEndlessActivity<E>) getActivity()).getConvertViewRes();
		}
		
		@Override
		public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag)
		{
			((ListEndlessActivity<E>) getActivity()).getDataFromSerByPage(mClient, netHandler, pageTag);
		}
		
		@Override
		public String getOwnPageTag(E curBean)
		{
			return ((ListEndlessActivity<E>) getActivity()).getOwnPageTag(curBean);
		}
	}
}
