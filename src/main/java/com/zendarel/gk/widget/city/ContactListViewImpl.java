/*
 * Reads the adapter once in setAdapter and records, for each distinct index letter, the position
 * of its first item. draw paints those letters in a strip down the right edge and, while indexing,
 * a dark square showing the current letter. Touch handling takes any gesture that begins in that
 * strip and turns its y position into a section, then moves the list there. Everything is active
 * only while the index is enabled, search mode is off, and at least one section exists.
 */
package com.zendarel.gk.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zendarel.gk.search.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ContactItemInterface items (sorted by getItemForIndex) with an alphabet index down its
 * right edge: touching or dragging on a letter jumps to the first item of that letter, and the
 * letter is shown large in the middle while the finger is down. setFastScrollEnabled turns this
 * index on or off; search mode hides it.
 */
public class ContactListViewImpl extends ListView {

    /**
     * Set through setFastScrollEnabled.
     */
    private boolean indexEnabled;
    private boolean inSearchMode;
    /**
     * True from a down in the index strip until the matching up or cancel; while it is true, moves
     * keep jumping even if the finger leaves the strip.
     */
    private boolean indexing;
    /**
     * -1 means no section is chosen, which hides the overlay.
     */
    private int currentSection = -1;

    /**
     * Parallel lists: sections[i] is a letter, and sectionPositions[i] is the adapter position of
     * the first item with it.
     */
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionPositions = new ArrayList<Integer>();

    private Paint letterPaint;
    private Paint overlayPaint;
    private Paint overlayTextPaint;
    private float density;

    public ContactListViewImpl(Context context) {
        super(context);
        init(context);
    }

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactListViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(Color.parseColor("#666666"));
        letterPaint.setTextSize(12 * density);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x99000000);
        overlayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayTextPaint.setColor(Color.WHITE);
        overlayTextPaint.setTextSize(40 * density);
        overlayTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The heading letter of an item: the upper-cased first letter of its index, or "#". */
    static String indexLetter(ContactItemInterface item) {
        // For example, "beijing" gives "B", a name starting with a digit gives "#", and a null
        // item or empty index gives "#".
        String index = item == null ? null : item.getItemForIndex();
        if (index == null || index.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(index.charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    /** Uses the alphabet index instead of the platform fast scroller. */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // super is not called, so this method never turns on the platform's fast scroller.
        indexEnabled = enabled;
        invalidate();
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        sections.clear();
        sectionPositions.clear();
        if (adapter == null) {
            return;
        }
        // Sections are computed only here, from the data present when the adapter is set. Items
        // that are not ContactItemInterface are skipped and get no section.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (!(item instanceof ContactItemInterface)) {
                continue;
            }
            String letter = indexLetter((ContactItemInterface) item);
            // Only the first item of each letter is recorded. The letters appear in order of first
            // appearance, so sorted data gives an alphabetical index.
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
        invalidate();
    }

    private boolean showsIndex() {
        return indexEnabled && !inSearchMode && !sections.isEmpty();
    }

    private float indexWidth() {
        return 24 * density;
    }

    /**
     * This splits the padded height evenly among the letters; for example, 600 px and 20 sections
     * give 30 px per letter. It is called only after showsIndex has ensured sections is not empty.
     */
    private float letterHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.size();
    }

    /**
     * The index strip is the rightmost 24 dp of the list.
     */
    private boolean inIndex(float x) {
        return x >= getWidth() - indexWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!showsIndex()) {
            return;
        }
        float step = letterHeight();
        float cx = getWidth() - indexWidth() / 2;
        // The letter size is capped at 12 dp, or at 90% of a slot when many letters share a short
        // list.
        float textSize = Math.min(12 * density, step * 0.9f);
        letterPaint.setTextSize(textSize);
        for (int i = 0; i < sections.size(); i++) {
            // Adding a third of the text size to the slot centre lowers the baseline so each
            // letter looks centred in its slot.
            float cy = getPaddingTop() + step * i + step / 2 + textSize / 3;
            canvas.drawText(sections.get(i), cx, cy, letterPaint);
        }
        if (indexing && currentSection >= 0) {
            // The overlay is an 80 dp square centred in the list.
            float half = 40 * density;
            RectF box = new RectF(getWidth() / 2f - half, getHeight() / 2f - half,
                    getWidth() / 2f + half, getHeight() / 2f + half);
            canvas.drawRoundRect(box, 8 * density, 8 * density, overlayPaint);
            canvas.drawText(sections.get(currentSection), box.centerX(),
                    box.centerY() + overlayTextPaint.getTextSize() / 3, overlayTextPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down in the strip is claimed here so row views never receive the gesture that starts
        // an index drag.
        if (showsIndex() && ev.getAction() == MotionEvent.ACTION_DOWN && inIndex(ev.getX())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showsIndex()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (inIndex(ev.getX())) {
                        indexing = true;
                        jumpTo(ev.getY());
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (indexing) {
                        jumpTo(ev.getY());
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (indexing) {
                        indexing = false;
                        currentSection = -1;
                        invalidate();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void jumpTo(float y) {
        // For example, with y = 95, no top padding and 30 px slots, the section is 3. Values above
        // or below the strip clamp to the first or last letter.
        int section = (int) ((y - getPaddingTop()) / letterHeight());
        section = Math.max(0, Math.min(sections.size() - 1, section));
        // Dragging within one letter's slot does not reset the selection again; the invalidate
        // still runs to keep the overlay drawn.
        if (section != currentSection) {
            currentSection = section;
            // Adapter positions do not count header views, so the header count is added to get the
            // ListView position.
            setSelection(sectionPositions.get(section) + getHeaderViewsCount());
        }
        invalidate();
    }
}
