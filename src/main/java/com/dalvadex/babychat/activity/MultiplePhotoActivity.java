/*
 * Lets the user pick photos from the device's external media store, up to a limit, and returns the
 * picks to the caller as a result. onCreate reads the limits from the launching intent. loadImages
 * builds the ImageData list from two media store queries, and the adapter shows that list in a
 * grid. Each tap goes through onItemClick, which enforces the limit and flips the adapter's
 * checked state; the adapter keeps a position-keyed SparseBooleanArray as well as a select flag
 * and index on each ImageData. The title bar's done action collects the picks in tap order and
 * finishes with RESULT_OK.
 */
package com.dalvadex.babychat.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.ImageData;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 多张图片选择
 */
public class MultiplePhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final int REQUEST_CHOOSE_MULTIPLE_FILE = 320;
    @InjectView(R.id.gridview)
    GridView gridView;
    List<ImageData> datas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageAdapter imageAdapter;
    /**
     * This is static, so a value read from one launching intent stays in place for later launches
     * that do not pass MAX_IMAGE_COUNT.
     */
    public static int MAX_IMAGE_COUNT = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplephoto);
        MAX_IMAGE_COUNT = getIntent().getIntExtra("MAX_IMAGE_COUNT", MAX_IMAGE_COUNT);
        maxNum = MAX_IMAGE_COUNT;
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "宝贝圈");
        TitleBarUtils.setTitleText(this, "选择图片");
        // The label starts at zero; onItemClick rewrites it with the running count after each
        // accepted tap.
        TitleBarUtils.showActionTextOnly(this, "完成(0)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections come back sorted by the order in which they were tapped, not by grid
                // position.
                ArrayList<ImageData> selectedItems = imageAdapter.getSelecteds();
                // The launching intent is reused as the result, so its original extras travel back
                // alongside the bundle.
                Intent intent = getIntent();
                Bundle b = new Bundle();
                b.putParcelableArrayList("selectedItem", selectedItems);
                intent.putExtra("bundle", b);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if(MAX_IMAGE_COUNT==1){
            TitleBarUtils.setBackText(this, true, "申请添加身份");
        }
        // maxNum is replaced here by the photoCount extra (default -1), so this value, not
        // MAX_IMAGE_COUNT, is the limit that onItemClick checks.
        photoCount = getIntent().getIntExtra("photoCount", -1);
        maxNum = photoCount;

        // The shared loader is initialised before use; onStop stops it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // initData must run before initGallery, because the adapter is built on the datas list
        // that loadImages fills.
        initData();
        initGallery();
        gridView.setOnItemClickListener(this);
        scanImageStore();
    }

    /**
     * Walks every external image row, sorted by bucket display name, reading its path and id and
     * building a content URI for each; managedQuery hands the cursor's lifecycle to the activity.
     */
    public void scanImageStore() {
        Uri mUri = Uri.parse("content://media/external/images/media");
        Cursor cursor = managedQuery(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            int ringtoneID= cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            Uri ringtoneUri = Uri.withAppendedPath(mUri, "" + ringtoneID);

            cursor.moveToNext();
        }
    }

    public void loadImages() {
        Uri mUri = Uri.parse("content://media/external/images/media");
        imageUrls = new ArrayList<String>();
        HashMap<String, Uri> thumbMap = new HashMap<String, Uri>();
        ContentResolver cr = getContentResolver();
        String[] proj = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.WIDTH};

        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null);

        // moveToFirst returns false on an empty result; thumbMap then stays empty and every image
        // falls back to its full URI.
        if (cur.moveToFirst()) {
            String image_id;
            String data;
            String width;
            Uri uri;
            int columnIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int columnIndexData = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            int columnIndexWidth = cur.getColumnIndex(MediaStore.Images.Thumbnails.WIDTH);

            do {
                image_id = cur.getString(columnIndex);
                data = cur.getString(columnIndexData);
                width = cur.getString(columnIndexWidth);
                uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, cur.getString(cur.getColumnIndex(MediaStore.Images.Thumbnails._ID)));
                // The key is the image id read as a string, which matches how _id is read from the
                // image cursor below.
                thumbMap.put(image_id, uri);
            } while (cur.moveToNext());
        }
        cur.close();


        datas = new ArrayList<ImageData>();


        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID};
        // Sorted by the datetaken column in descending order, so the grid shows the newest photos
        // first.
        imagecursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, "datetaken DESC");

        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int size = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            if (size == 0) {  //过滤掉文件中大小为0的图片列表
                continue;

            }
            String _id = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media._ID));
            String path = imagecursor.getString(dataColumnIndex);

            Uri thumbUri = thumbMap.get(_id);
            Uri uri = Uri.withAppendedPath(mUri, "" + _id);
            if (thumbUri == null) {
                thumbUri = uri;
            }
            ImageData mImageData = new ImageData(thumbUri, uri);
            datas.add(mImageData);
        }
        imagecursor.close();

    }

    private void initData() {
        loadImages();
    }

    private void initGallery() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image) //
                .showImageForEmptyUri(R.drawable.default_image) //
                .cacheInMemory(true).cacheOnDisk(true) //
                .build();
        // The adapter keeps a reference to this same datas list, not a copy.
        imageAdapter = new ImageAdapter(this, datas);
        gridView.setAdapter(imageAdapter);
    }

    private ArrayList<String> imageUrls;
    private Cursor imagecursor;

    @Override
    protected void onStop() {
        imageLoader.stop();
        super.onStop();
    }


    /**
     * A new pick is rejected once the count has reached maxNum; unchecking is always allowed.
     * Example with maxNum 3 and 3 checked: tapping an unchecked cell shows the toast, while
     * tapping a checked cell sets the label to 完成(2) and unchecks it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = imageAdapter.getChecked(position);
        int checkedNum = imageAdapter.getCheckedCount();

        if (!checked && (checkedNum >= maxNum)) {
            T.show(getContext(), "最多只能选择" + maxNum + "张图片");
        } else {
            // The label is computed from the count before setChecked runs, which is why it adds or
            // subtracts one.
            TitleBarUtils.showActionTextOnly(this, "完成(" + (checked ? checkedNum - 1 : (checkedNum + 1)) + ")", null);
            imageAdapter.setChecked(position, !checked);
        }

    }

    private int photoCount = 0;
    private int maxNum;

    /**
     * Keeps selection in two places: mSparseBooleanArray holds the checked positions used for
     * drawing and counting, while each ImageData's select flag and selectIndex feed getSelecteds.
     */
    public class ImageAdapter extends BaseAdapter {

        SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
        List<ImageData> mList;
        /**
         * Incremented on every check and never decremented, so each new pick gets a larger index
         * than any earlier one.
         */
        private int selectCount;

        public ImageAdapter(Context context, List<ImageData> imageList) {
            mList = imageList;
        }

        public ArrayList<ImageData> getSelecteds() {
            ArrayList<ImageData> results = new ArrayList<ImageData>();
            for (ImageData item : mList) {
                if (item.select) {
                    results.add(item);
                }
            }
            // Example: check A (index 1), check B (2), uncheck A, then check A again (3); the
            // result is B, then A.
            Collections.sort(results, new Comparator<ImageData>() {
                @Override
                public int compare(ImageData lhs, ImageData rhs) {
                    return lhs.selectIndex - rhs.selectIndex;
                }
            });
            return results;
        }

        public boolean getChecked(int position) {
            return mSparseBooleanArray.get(position);
        }

        public int getCheckedCount() {
            // Unchecked positions are deleted rather than stored as false, so the array's size
            // equals the number checked.
            return mSparseBooleanArray.size();
        }

        public void setChecked(int position, boolean check) {
            if (!check) {
                mSparseBooleanArray.delete(position);
            } else {
                selectCount++;
                mSparseBooleanArray.put(position, check);
            }
            ImageData data = getItem(position);
            data.select = check;
            if (check) {
                data.selectIndex = selectCount;
            }
            // Redraws the grid so the changed cell's check mark updates.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ImageData getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A recycled row is reused as is; both image views are set below for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiphoto_item, null);
            }
            ImageView image = ViewHolderUtil.get(convertView, R.id.item_photo);
            ImageView imgSelect = ViewHolderUtil.get(convertView, R.id.imgSelect);
            PicassoUtil.load(parent.getContext(), image, getItem(position).thumbUri, R.drawable.default_image);
            // The mark is read from the sparse array, so it follows the position rather than the
            // ImageData flag.
            imgSelect.setBackgroundResource(mSparseBooleanArray.get(position) ? R.drawable.photo_checked : R.drawable.photo_uncheck);

            return convertView;
        }


    }


}
