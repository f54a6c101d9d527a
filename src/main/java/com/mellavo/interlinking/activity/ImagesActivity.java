/*
 * Lists every image path from MediaStore in a grid. It keeps the current choice in selected, a
 * Photo list matched to grid paths by imgPath, and redraws the grid after each tap so the check
 * marks follow selected. Only done writes the choice to the shared checkList and returns it; back
 * leaves checkList unchanged.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.BaseListAdapter;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.bean.Photo;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 * Starts from the photo list passed under PublicPostActivity.ARG_PHOTO_LIST; tapping a device
 * picture adds or removes it, up to MAX_SIZE. Done puts the choice into checkList and returns it
 * under RES_PHOTO_LIST.
 */
@ContentView(R.layout.ac_images)
public class ImagesActivity extends ImageChooseBaseActivity {
    /**
     * Static and not final, so other code can change the limit.
     */
    public static int MAX_SIZE = 10;

    @ViewInject(R.id.title_name)
    TextView title;
    @ViewInject(R.id.title_save)
    TextView btnDone;
    @ViewInject(R.id.images_grid)
    GridView grid;

    /**
     * Starts from the caller's list, or empty, and changes with each tap until done.
     */
    private ArrayList<Photo> selected;
    private ImagesAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        title.setText("选择图片");
        btnDone.setText("完成");

        selected = (ArrayList<Photo>) getIntent().getSerializableExtra(PublicPostActivity.ARG_PHOTO_LIST);
        if (selected == null) {
            selected = new ArrayList<Photo>();
        }
        adapter = new ImagesAdapter();
        adapter.setListData(devicePictures());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // Example: with a and b chosen, tapping b removes it, and tapping c adds it while
                // fewer than MAX_SIZE are chosen.
                int index = indexOf(path);
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() >= MAX_SIZE) {
                    SCToastUtil.showToast(ImagesActivity.this, "最多选择" + MAX_SIZE + "张图片");
                } else {
                    Photo photo = new Photo();
                    photo.imgPath = path;
                    selected.add(photo);
                }
                // The whole grid is redrawn so that every check mark matches selected.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Paths of the pictures on the device, newest first. */
    private List<String> devicePictures() {
        List<String> paths = new ArrayList<String>();
        // Asks only for the file path column, newest DATE_ADDED first; a null cursor gives an
        // empty grid.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).imgPath)) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.title_back)
    void back(View v) {
        finish();
    }

    @OnClick(R.id.title_save)
    void done(View v) {
        // Cleared and refilled rather than replaced, so other screens holding this list object see
        // the new choice.
        checkList.clear();
        checkList.addAll(selected);
        Intent data = new Intent();
        // The returned extra is checkList itself.
        data.putExtra(PublicPostActivity.RES_PHOTO_LIST, checkList);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImagesAdapter extends BaseListAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImagesActivity.this).inflate(R.layout.i_images, null);
            }
            String path = getItem(position);
            IMApplication.bitmapUtils.display(ViewHolder.<ImageView>get(convertView, R.id.iv_image), path);
            // The check mark shows only for paths found in selected.
            ViewHolder.get(convertView, R.id.iv_check).setVisibility(indexOf(path) >= 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
