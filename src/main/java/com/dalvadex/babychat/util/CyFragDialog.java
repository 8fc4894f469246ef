/*
 * Shows a dialog anchored to the bottom of the screen that lets the user take a photo, pick one or
 * several images, or remove the current one, and reports the outcome through OnImgActionListener.
 * Callers use add or modify, which store the action type, crop flag, photo count and listener
 * before showing, so onCreateView and every click handler read that state. Each button launches
 * another activity for a result. onActivityResult routes the reply by request code, and
 * setImgResult either starts a crop pass that comes back through the same method or delivers an
 * ImageData and dismisses.
 */
package com.dalvadex.babychat.util;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.MultiplePhotoActivity;
import com.dalvadex.babychat.model.ImageData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CyFragDialog extends DialogFragment {

    static final int REQUEST_TAKE_PHOTO = 0x100;
    static final int REQUEST_CHOOSE_FILE = 0x110;
    static final int REQUEST_CODE_CUT_PHOTO = 0x130;
    /**
     * 0x110 + 48 is 0x140 (320), so the four request codes 256, 272, 304 and 320 stay distinct in
     * onActivityResult.
     */
    static final int REQUEST_CHOOSE_MULTIPLE_FILE = REQUEST_CHOOSE_FILE + 48;
    /**
     * Same value as Activity.RESULT_OK, the code a launched activity returns on success.
     */
    static final int RESULT_OK = -1;

    @InjectView(R.id.topic_remove_select) Button btnDel;
    @InjectView(R.id.topic_take_photo) Button btnTake;
    @InjectView(R.id.topic_choose_file) Button btnChoose;

    /**
     * Image location carried between steps; replaced by the crop output file when cropping, and
     * the value finally handed to the listener.
     */
    private Uri selectedImage;
    /**
     * Stays true unless a modify overload sets it, and only matters in MODIFY mode.
     */
    private boolean allowDel = true;
    private ImgActionType actionType;
    private OnImgActionListener listener;
    private boolean needCut;
    private int photoCount;
    /**
     * Where the camera is told to write; kept because the camera reply is read from this field,
     * not from the returned Intent.
     */
    private Uri mCaptureFileUri;

    public enum ImgActionType {
        ADD, ADD_MANY, MODIFY
    }

    public interface OnImgActionListener {
        void OnImgActionBack(ImgActionType actionType, ImageData... datas);
    }

    public CyFragDialog() {
        super();
    }

    /**
     * Single-image add; photoCount is 0 because only ADD_MANY reads it.
     */
    public void add(FragmentManager fm, boolean needCut, OnImgActionListener listener) {
        show(fm, ImgActionType.ADD, needCut, 0, listener);
    }

    /**
     * photoCount is later sent to MultiplePhotoActivity as the "photoCount" extra.
     */
    public void add(FragmentManager fm, boolean needCut, int photoCount, OnImgActionListener listener) {
        show(fm, ImgActionType.ADD_MANY, needCut, photoCount, listener);
    }

    public void modify(FragmentManager fm, boolean allowDel, boolean needCut, OnImgActionListener listener) {
        this.allowDel = allowDel;
        show(fm, ImgActionType.MODIFY, needCut, 0, listener);
    }

    /**
     * Same as the four-argument modify with cropping off.
     */
    public void modify(FragmentManager fm, boolean allowDel, OnImgActionListener listener) {
        this.allowDel = allowDel;
        show(fm, ImgActionType.MODIFY, false, 0, listener);
    }

    /**
     * allowDel keeps its current value, which is true on a fresh instance.
     */
    public void modify(FragmentManager fm, OnImgActionListener listener) {
        show(fm, ImgActionType.MODIFY, false, 0, listener);
    }

    /**
     * Must run before the dialog's view is created, because onCreateView reads actionType and
     * allowDel to decide the delete button.
     */
    private void show(FragmentManager fm, ImgActionType actionType, boolean needCut, int photoCount, OnImgActionListener listener) {
        this.listener = listener;
        this.actionType = actionType;
        this.needCut = needCut;
        this.photoCount = photoCount;

        show(fm, getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        // A retained instance survives activity recreation, so listener, needCut and
        // mCaptureFileUri are still set when a result arrives.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.AnimationSheetBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from element 0 of DensityUtil.getSize; with BOTTOM gravity the dialog sits
        // as a strip along the foot of the window.
        lp.width = DensityUtil.getSize(getActivity())[0];
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bbc_activity_add_picture, container, false);
        ButterKnife.inject(this, v);
        // The delete button shows only in MODIFY with allowDel true; add() leaves allowDel true
        // but ADD mode, so the button is GONE.
        btnDel.setVisibility(allowDel && actionType == ImgActionType.MODIFY ? View.VISIBLE : View.GONE);
        return v;
    }

    /**
     * 弹窗 点击拍照 按钮，打开照相机
     *
     * @param v
     */
    @OnClick(R.id.topic_take_photo)
    public void onTakePhotoClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // ActivityNotFoundException from startActivityForResult is caught and shown as a message
        // instead of crashing.
        try {
            // The target file is created before launch; if it cannot be made, the camera is never
            // started.
            mCaptureFileUri = getOutputMediaFileUri();
            if (mCaptureFileUri == null) {
                MessageUtils.showToast("无法创建文件");
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        } catch (ActivityNotFoundException e) {
            MessageUtils.showToast("没有找到拍照应用");
        }
    }

    /**
     * 调起系统相册
     *
     * @param v
     */
    @OnClick(R.id.topic_choose_file)
    public void onChooseImageClick(View v) {
        // ADD_MANY uses the app's own multi-picker; the other modes use the system picker and take
        // one image.
        if (actionType == ImgActionType.ADD_MANY) {
            Intent intent = new Intent(getActivity(), MultiplePhotoActivity.class);
            intent.putExtra("photoCount", photoCount);
            startActivityForResult(intent, REQUEST_CHOOSE_MULTIPLE_FILE);
        } else {
            Intent intent;
            // Below KitKat a typed GET_CONTENT request is used; from KitKat on, ACTION_PICK on the
            // external images collection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CHOOSE_FILE);
        }

    }

    /**
     * 删除本张照片矩形框
     *
     * @param v
     */
    @OnClick(R.id.topic_remove_select)
    public void onRemoveImageClick(View v) {
        // A callback with no ImageData is how removal is reported.
        if (listener != null)
            listener.OnImgActionBack(actionType);
        dismiss();
    }

    /**
     * 处理拍照、选图和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed replies return early and leave the dialog open.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO://拍照
                // Wrapping the stored uri in an Intent and reading it back yields mCaptureFileUri;
                // the field is cleared so a later reply cannot reuse it.
                Intent i = new Intent();
                i.setData(mCaptureFileUri);
                mCaptureFileUri = null;
                selectedImage = i.getData();
                // With no uri, no callback is made and the dialog stays open.
                if (selectedImage == null)
                    T.show(getActivity(), "无法获取图片");
                else
                    setImgResult(needCut);
                break;
            case REQUEST_CHOOSE_FILE://从相册选择
                // The picked image then follows the same crop decision as a camera photo.
                selectedImage = data.getData();
                setImgResult(needCut);
                break;
            case REQUEST_CODE_CUT_PHOTO:
                // selectedImage already points at the crop output file, so false skips a second
                // crop and delivers it.
                setImgResult(false);
                break;
            case REQUEST_CHOOSE_MULTIPLE_FILE: {
                // The picker's list sits in a nested bundle; a null list still triggers a callback
                // with no images, and the dialog closes either way.
                Bundle bundle = data.getBundleExtra("bundle");
                ArrayList<ImageData> cacheData = bundle.getParcelableArrayList("selectedItem");
                if (listener != null) {
                    if (cacheData != null)
                        listener.OnImgActionBack(actionType, cacheData.toArray(new ImageData[cacheData.size()]));
                    else
                        listener.OnImgActionBack(actionType);
                }
                dismiss();
            }
            break;
        }
    }

    /**
     * 需要裁剪时调起裁剪应用，否则回调选中的图片
     */
    private void setImgResult(boolean needCut) {
        // Cropping asks for a square 150 by 150 JPEG written to a new file rather than returned
        // inline.
        if (needCut) {
            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(selectedImage, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("scale", true);
            // The crop output file replaces the source uri before launch; the reply arrives as
            // REQUEST_CODE_CUT_PHOTO, which delivers this uri.
            selectedImage = getOutputMediaFileUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImage);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
        } else {
            if (listener != null) {
                // The same uri fills both ImageData arguments.
                ImageData imgData = new ImageData(selectedImage, selectedImage);
                listener.OnImgActionBack(actionType, imgData);
            }
            dismiss();
        }
    }

    /**
     * 创建图片文件的Uri对象
     * 新键相机应用输出照片文件使用
     *
     * @return
     */
    private static Uri getOutputMediaFileUri() {
        File mediaFile = getOutputMediaFile();
        // Null when the folder or file could not be prepared, which callers treat as failure.
        return mediaFile != null ? Uri.fromFile(mediaFile) : null;
    }

    /**
     * 获取图片文件对象
     *
     * @return
     */
    private static File getOutputMediaFile() {
        File mediaFile = null;
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "beixinmei");
        // This location works best if you want the created images to be
        // shared
        // between applications and persist after your app has been
        // uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the folder cannot be created, null is returned and no file name is built.
            if (!mediaStorageDir.mkdirs())
                return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(new Date());
        // Names look like IMG_ plus an 8-digit date, an underscore and a 6-digit time, then .jpg;
        // Locale.US keeps the digits ASCII, and two calls in the same second get the same name.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }
}
