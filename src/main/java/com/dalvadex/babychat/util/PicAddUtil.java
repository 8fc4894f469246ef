/*
 * Keeps one picture picker per tag in a static map, and each picker drives either a single
 * ImageView or a FlowLayout of thumbnails that ends with an add button. The chosen image is stored
 * as an ImageData tag on its view, and an untagged view means "add". Clicks open a CyFragDialog to
 * add, replace or delete images, or ShowBigImage to view them. The getters read those tags back
 * and decode the files into bytes or Base64. setImamgeView or setFlowlayout must run before any
 * click or getter, because mContext and the target view come from them.
 */
package com.dalvadex.babychat.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.Base64Util;
import com.easemob.chatui.activity.ShowBigImage;
import com.easemob.chatui.utils.ImageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.ImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 添加图片的魔法工具
 * 可以实现拍照，删除，查看大图
 * 适配imageView或者flowlayout
 */
public class PicAddUtil {
	/**
	 * Static, so the last getIns(tag, showBigImage) call decides big-image viewing for every
	 * instance, not just the one it returns.
	 */
	private static boolean isShowBigImage ;
	/**
	 * Returns the picker stored under insTag, creating it on first use, so repeated calls with the
	 * same tag share state until clear() empties the map. An empty or null tag throws.
	 */
	public static PicAddUtil getIns(String insTag) {
		if(TextUtils.isEmpty(insTag))
		{
			throw new RuntimeException("you should set picAddUtil tag!");
		}
		if(insMaps.get(insTag)==null)
		{
			insMaps.put(insTag, new PicAddUtil());
		}
		return insMaps.get(insTag);
	}
	public static PicAddUtil getIns(String insTag ,boolean showBigImage) {
		isShowBigImage = showBigImage;
		if(TextUtils.isEmpty(insTag))
		{
			throw new RuntimeException("you should set picAddUtil tag!");
		}
		if(insMaps.get(insTag)==null)
		{
			insMaps.put(insTag, new PicAddUtil());
		}
		return insMaps.get(insTag);
	}
	public static void clear(){
		insMaps.clear();
	}
	private static HashMap<String, PicAddUtil> insMaps = new HashMap<String, PicAddUtil>();
	/**
	 * Called after images are added through updateFlow, and after a replacement through
	 * updateImg(..., true).
	 */
	public  interface PicAddListener{
		public  void  onComplete();
	}
	private PicAddListener listener ; 
	public void setListener(PicAddListener callback ) {
		listener = callback ;
	}
	/**
	 * Image limit for flow mode, set by setFlowlayout; single-image mode keeps 1.
	 */
	private int MAX_IMAGE_COUNT = 1;
	/** 原图的大小*/
	private int default_size  = 546560;
	private Context mContext;
	private  ImageView mAddedImage;
	private  ImageView mModifyImage;
	public  void setImamgeView(ImageView imageView, boolean needDelect , boolean needCut) {
		isNeedDel = needDelect ;
		isNeedCut = needCut ;
		setImamgeView(imageView);
	}
	private boolean isNeedDel  = true;
	private ImageView mSingleImage;
	private FlowLayout mImageFlow;
	private boolean isNeedCut  = false;
	/**
	 * On a second call, the image tagged on the previous view is carried over onto the new view by
	 * showImageFlow.
	 */
	public  void setImamgeView(ImageView imageView) {
		if(mSingleImage==null) {
			mSingleImage = imageView;
			mContext = imageView.getContext();
			showImageFlow(null,false);
		}else {
			ImageData oldImgData = (ImageData) mSingleImage.getTag();
			mSingleImage =imageView;
			mContext=imageView.getContext();
			showImageFlow(oldImgData,false);
		}
	}
	
	/**
	 * maxCount is applied only on the first call; later calls keep the old limit and move the
	 * existing images into the new layout.
	 */
	public void setFlowlayout(FlowLayout layout ,int maxCount) {
		if(mImageFlow==null) {
			mImageFlow = layout;
			mContext = layout.getContext();
			MAX_IMAGE_COUNT = maxCount;
			showImageFlow(null , true);
		} else { //先把之前的记录放进去
			// The add button has no tag, so its array slot stays null.
			int count = mImageFlow.getChildCount();
			ImageData[] oldArr = new ImageData[count];
			for (int i = 0 ; i< count ;i++) {
				if(mImageFlow.getChildAt(i).getTag()!=null) {
					ImageData temImage = (ImageData) mImageFlow.getChildAt(i).getTag();
					oldArr[i] = temImage;
				}
			}
			mImageFlow = layout;
			mContext = layout.getContext();
			// Each null slot reaches showImageFlow as null, which builds an add button in the new
			// layout.
			updateFlow(oldArr);
		}
	}
	
	
	/**
	 * Every entry becomes a view in order, then the listener fires once for the whole batch; a
	 * null array does nothing.
	 */
	private void updateFlow(ImageData[] imageData) {
		if(imageData != null) {
			for (ImageData image : imageData) {
				showImageFlow(image,true);
			}
			if(listener!=null){
				listener.onComplete();
			}
		}
	}
	/**
	 * With data, it builds a tagged thumbnail; without data, it builds the add button and
	 * remembers it in mAddedImage. isNeedMore only decides whether the add drawable is set.
	 */
	private void showImageFlow(ImageData data, boolean isNeedMore) {
		ImageView iv = createImageItem();
		if(data!=null){ // 初始化数据时：
			iv.setOnClickListener(mOnAddClickListener);
			updateImg(iv,data, false);
			if(mImageFlow!=null){
				// Inserted before the add button; when it is not in this layout the index is -1,
				// which addView treats as append.
				mImageFlow.addView(iv, mImageFlow.indexOfChild(mAddedImage));
			}
		} else { // 默认显示的是那个添加按钮
			if(isNeedMore)
				iv.setImageResource(R.drawable.bbc_btn_add_picture);
			iv.setOnClickListener(mOnAddClickListener);
			mAddedImage = iv;
			if(mImageFlow!=null)
				mImageFlow.addView(iv);
		}
		
		// Children include the add button, so it hides once the images reach the limit: with
		// MAX_IMAGE_COUNT 3, three images plus the button make 4 > 3.
		if(mImageFlow!=null&&mImageFlow.getChildCount()>MAX_IMAGE_COUNT&&mAddedImage!=null){ //已经选够图片隐藏添加+
			mAddedImage.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Needs setFlowlayout first, since mImageFlow is dereferenced. Untagged children such as the
	 * add button are skipped, so the list holds one entry per image, in layout order.
	 */
	public List<byte[]> getbytes() {
		List<byte[]> temData = new ArrayList<byte[]>();
		int count = mImageFlow.getChildCount();
		for (int i = 0 ; i<count ; i++){
			if(mImageFlow.getChildAt(i).getTag()!=null){
				ImageData  imageData = (ImageData) mImageFlow.getChildAt(i).getTag();
				Bitmap bitmap = ImageUtils.decodeFile(ImageUtils.getPicFile(mContext, imageData.uri), default_size);
				byte[] data = ImageUtils.Bitmap2Bytes(bitmap);
				temData.add(data);
			}
		}
		return temData;
	}
	/**
	 * Returns null when no single view is set or it holds no image.
	 */
	public byte[] getByte() {
		byte[] data =null ; 
		if(null!=mSingleImage&&mSingleImage.getTag()!=null) {
			ImageData  imageData = (ImageData) mSingleImage.getTag();
			Bitmap bitmap = ImageUtils.decodeFile(ImageUtils.getPicFile(mContext, imageData.uri), default_size);
			data = ImageUtils.Bitmap2Bytes(bitmap);
		}
		return data ;
	}
	public String getBase64() {
		String data =null ; 
		if(null!=mSingleImage&&mSingleImage.getTag()!=null) {
			ImageData  imageData = (ImageData) mSingleImage.getTag();
			Bitmap bitmap = ImageUtils.decodeFile(ImageUtils.getPicFile(mContext, imageData.uri), default_size);
			data = Base64Util.bitmapToBase64(bitmap);
		}
		return data ;
	}
	/**
	 * Same walk as getbytes, but each image is encoded as Base64 instead of raw bytes.
	 */
	public List<String> getBase64FromFlow() {
		List<String> temData = new ArrayList<String>();
		String data =null ; 
		int count = mImageFlow.getChildCount();
		for (int i = 0 ; i<count ; i++){
			if(mImageFlow.getChildAt(i).getTag()!=null){
				ImageData  imageData = (ImageData) mImageFlow.getChildAt(i).getTag();
				Bitmap bitmap = ImageUtils.decodeFile(ImageUtils.getPicFile(mContext, imageData.uri), default_size);
				data = Base64Util.bitmapToBase64(bitmap);
				temData.add(data);
			}
		}
		return temData ;
	}
	/**
	 * The tag is set at once, before the asynchronous load ends, so getters and click handling
	 * already see the new image.
	 */
	private void updateImg(ImageView img, ImageData data ,boolean isNeedLister) {
		// Local file thumbnails are decoded on a background task; other URIs go through Picasso at
		// 250x250 with a fallback drawable.
		if(data.thumbUri.toString().startsWith("file://")) {
			new ShowImageTask(img).execute(data);
		} else {
			PicassoUtil.load(mContext, img, data.thumbUri, R.drawable.default_image);
		}
		img.setTag(data);
		if(isNeedLister&&listener!=null)
			listener.onComplete();
	}
	
	/**
	 * In single mode, the same mSingleImage is reused each time, so "adding" or resetting only
	 * changes that one view.
	 */
	private ImageView createImageItem() {
		ImageView iv = null;
		if(mSingleImage!=null) {
			iv = mSingleImage ;
		} else {
			iv = new ImageView(mContext);
			iv.setBackgroundColor(Color.WHITE);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);   
			float dimen = mContext.getResources().getDimension(R.dimen.large_found_all_height);
			FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams((int)dimen, (int)dimen);
			lp.setMargins(0, 0, 10, 10);
			iv.setLayoutParams(lp);
		}
		return iv;
	}
	
	
	/**
	 * Tagged views are existing images: they open the big-image viewer in flow mode with big-image
	 * viewing on, or else the modify dialog. Untagged views open the add dialog. mModifyImage
	 * records the clicked image for later replacement or removal.
	 */
	View.OnClickListener mOnAddClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getTag()!=null) {
				if(isShowBigImage&&mImageFlow!=null){
					Intent intent = new Intent(mContext, ShowBigImage.class);
					int count  = mImageFlow.getChildCount();
					 ArrayList<String> imageUrls = new ArrayList<String>();
					 int selectedPositon ;
					 for (int i = 0 ; i < count ; i ++) {
						 if (mImageFlow.getChildAt(i).getTag()!=null) {
							 ImageData imageData = (ImageData) mImageFlow.getChildAt(i).getTag();
							 imageUrls.add(imageData.uri.toString());
							 // Images are matched by uri, so "index" is the child position of the
							 // last image whose uri equals the clicked one's.
							 if (imageData.uri.equals(((ImageData)v.getTag()).uri)) {
								 selectedPositon = i;
								 intent.putExtra("index", selectedPositon);
							}
						 }
					 }
					intent.putExtra("localimages", imageUrls);
					intent.putExtra("isShowActionBar", true);
					((BaseActivity)mContext).startActivityForResult(intent , 0);
					// Kept so that a later removeChild(-1) deletes this image.
					mModifyImage =(ImageView) v ;
					return;
				}else{
					mModifyImage =(ImageView) v ;
				}
			}else {
				mModifyImage = null;
			}
			if(v.getTag()!=null){ //修改图片
				CyFragDialog cd = new CyFragDialog();
				cd.modify(((BaseActivity)mContext).getFragmentManager(), isNeedDel, isNeedCut ,new CyFragDialog.OnImgActionListener() {
					@Override
					public void OnImgActionBack(CyFragDialog.ImgActionType takePhoto, ImageData... data) {
						// An empty result means delete. In single mode, the view is cleared and
						// turned back into the add button; in flow mode, only that thumbnail is
						// removed.
						if(data.length==0 ) {
							if(mImageFlow==null||mModifyImage==null||mModifyImage.getParent()==null){ //全部的时候
								v.setTag(null);
								showImageFlow(null ,true);
							}else { //多张时候
								flowRemoveChild();
							}
						} else {
							updateImg(mModifyImage, data[0],  true);
						}
					}
				});
			} else { //添加图片
				CyFragDialog cd = new CyFragDialog();
				if (mImageFlow == null) {
					cd.add(((BaseActivity) mContext).getFragmentManager(), isNeedCut, new CyFragDialog.OnImgActionListener() {
						@Override
						public void OnImgActionBack(CyFragDialog.ImgActionType takePhoto, ImageData... data) {
							if (data == null || data.length == 0)
								return;
							updateFlow(data);
						}
					});
				} else {
					cd.add(((BaseActivity) mContext).getFragmentManager(), false,
							MAX_IMAGE_COUNT - (mImageFlow.getChildCount() - 1), new CyFragDialog.OnImgActionListener() {
						@Override
						public void OnImgActionBack(CyFragDialog.ImgActionType takePhoto, ImageData... data) {
							if (data == null || data.length == 0)
								return;
							updateFlow(data);
						}
					});
				}
			}
		}
	};
	public View.OnClickListener getmOnAddClickListener(){
		return mOnAddClickListener;
	}

	/**
	 * -1 代表点了x删除的
	 * @param index
	 */
	public void removeChild(int index) {
		// A negative index removes the view remembered from the last click instead of a child at a
		// position.
		if(index>=0){
			mModifyImage = (ImageView)mImageFlow.getChildAt(index);
		}
		flowRemoveChild();
	}
	private void flowRemoveChild() {
		if (mModifyImage != null) {
			mImageFlow.removeView(mModifyImage);
			mModifyImage = null;
			// Re-shows the add button once there is room: with MAX_IMAGE_COUNT 3, removing one of
			// three images leaves 3 children, and 3 <= 3.
			if (mImageFlow.getChildCount() <= MAX_IMAGE_COUNT && mAddedImage != null) {
				mAddedImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Decodes a local thumbnail off the UI thread, bounding the decode by the square of the
	 * thumbnail dimension, then sets the bitmap on the view passed in.
	 */
	class ShowImageTask extends AsyncTask<ImageData, Void, Bitmap>{
		ImageView mModify;
		ShowImageTask(ImageView iv){
			mModify = iv;
		}

		@Override
		protected Bitmap doInBackground(ImageData... images) {
			ImageData data = images[0];
			float dimen = mContext.getResources().getDimension(R.dimen.large_found_all_height);
			String path = ImageUtils.getPicFile(mContext, data.thumbUri);
			Bitmap bitmap = ImageUtils.decodeFile(path ,(int)(dimen*dimen));
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			mModify.setImageBitmap(result);
		}
	}
}
