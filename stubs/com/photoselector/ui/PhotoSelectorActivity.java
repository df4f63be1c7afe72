// Stand-in for the photo picker library com.photoselector (not served by any registry): lists the
// device's images (MediaStore) in a grid and lets the user check up to "key_max" of them; the ones
// already picked come in under "photos" and start checked. "完成" returns RESULT_OK with the checked
// ones as an ArrayList<PhotoModel> under "photos".
package com.photoselector.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.photoselector.model.PhotoModel;
import com.zendarel.gk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity {

    private static final int REQUEST_READ_IMAGES = 1;

    private final List<PhotoModel> images = new ArrayList<PhotoModel>();
    private int max;
    private int checkedCount;
    private TextView done;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity);
        max = getIntent().getIntExtra("key_max", 9);
        done = (TextView) findViewById(R.id.photoselector_done);
        findViewById(R.id.photoselector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PhotoModel> picked = new ArrayList<PhotoModel>();
                for (PhotoModel photo : images) {
                    if (photo.isChecked()) {
                        picked.add(photo);
                    }
                }
                Intent data = new Intent();
                data.putExtra("photos", picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.photoselector_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoModel photo = images.get(position);
                if (!photo.isChecked() && checkedCount >= max) {
                    Toast.makeText(PhotoSelectorActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                photo.setChecked(!photo.isChecked());
                checkedCount += photo.isChecked() ? 1 : -1;
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
        updateDone();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有访问相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Reads the device's images, newest first; those already picked start checked. */
    @SuppressWarnings("unchecked")
    private void loadImages() {
        List<String> pickedPaths = new ArrayList<String>();
        ArrayList<PhotoModel> picked = (ArrayList<PhotoModel>) getIntent().getSerializableExtra("photos");
        if (picked != null) {
            for (PhotoModel photo : picked) {
                pickedPaths.add(photo.getOriginalPath());
            }
        }
        images.clear();
        checkedCount = 0;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoModel photo = new PhotoModel(cursor.getString(0));
                if (pickedPaths.contains(photo.getOriginalPath()) && checkedCount < max) {
                    photo.setChecked(true);
                    checkedCount++;
                }
                images.add(photo);
            }
            cursor.close();
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + checkedCount + "/" + max + ")");
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photoselector_item, parent, false);
            }
            PhotoModel photo = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.photoselector_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.photoselector_item_check);
            Glide.with(PhotoSelectorActivity.this).load(new File(photo.getOriginalPath())).centerCrop().into(image);
            check.setChecked(photo.isChecked());
            return convertView;
        }
    }
}
