/*
 * Shows the photos chosen for upload in a grid, one cell per local file path, loaded with Glide,
 * and lays an upload percentage over at most one cell. showProgress stores the position and
 * percent in fields that getView and bindProgress read whenever a cell is bound. If setGridView
 * was called first, showProgress also rebinds just the visible cell at that position; otherwise
 * each update falls back to notifyDataSetChanged and redraws the whole grid.
 */
package com.zendarel.gk.utils.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Grid of the photos picked for upload, one cell per local file path. While a photo uploads,
 * its cell shows the percentage sent (see showProgress).
 */
public class MainGVAdapter extends BaseAdapter {

    /** Cell height in dp. */
    private static final int CELL_HEIGHT_DP = 80;

    private final Context context;
    private final List<String> imagePathList;
    private GridView gridView;
    /**
     * The value -1 matches no position, because adapter positions start at 0, so no cell shows a
     * label.
     */
    private int progressPosition = -1;
    private int progress;

    public MainGVAdapter(Context context, List<String> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
    }

    /** The grid this adapter fills, so showProgress can update one cell in place. */
    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Shows percent (0-100) on the cell at position; a position of -1 clears the progress on all
     * cells (callers then call notifyDataSetChanged).
     */
    public void showProgress(int position, int percent) {
        progressPosition = position;
        progress = percent;
        // For a negative position nothing is redrawn here. The stored -1 only hides every label on
        // the next full rebind.
        if (position < 0) {
            return;
        }
        if (gridView == null) {
            notifyDataSetChanged();
            return;
        }
        // getChildAt counts only the visible children, so the adapter position is shifted by the
        // first visible one. For example, position 7 with first visible 4 is child 3. A cell
        // scrolled out of view gives null and is skipped; getView shows the label when that cell
        // is bound again.
        View cell = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        if (cell != null) {
            bindProgress((ViewHolder) cell.getTag(), position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createCell(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(new File(imagePathList.get(position))).centerCrop().into(holder.image);
        // This runs on recycled cells too, so a label left visible from an earlier position is
        // hidden again.
        bindProgress(holder, position);
        return convertView;
    }

    /**
     * Exactly one position can match progressPosition, so at most one cell shows a label at a
     * time.
     */
    private void bindProgress(ViewHolder holder, int position) {
        if (position == progressPosition) {
            holder.progress.setText(progress + "%");
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
        }
    }

    /** A square-cropped photo with a dimmed percentage label over it. */
    private View createCell(ViewHolder holder) {
        // Converts dp to pixels, rounding to nearest. At density 2.0, 80 * 2 + 0.5 = 160.5 becomes
        // 160; at 1.5, 120.5 becomes 120.
        int height = (int) (CELL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout cell = new FrameLayout(context);
        // AbsListView.LayoutParams because the cell is a direct child of the grid.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        holder.image = new ImageView(context);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(holder.image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        holder.progress = new TextView(context);
        holder.progress.setGravity(Gravity.CENTER);
        holder.progress.setTextColor(Color.WHITE);
        // Half-transparent black, so the photo stays visible under the white text.
        holder.progress.setBackgroundColor(0x80000000);
        // Hidden until bindProgress picks this cell.
        holder.progress.setVisibility(View.GONE);
        cell.addView(holder.progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }

    private static class ViewHolder {
        ImageView image;
        TextView progress;
    }
}
