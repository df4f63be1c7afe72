/*
 * Feeds a grid of emoticon images that edit a chat EditText, one page of up to 20 faces plus a
 * trailing delete cell. The constructor loads two parallel catalogs, drawable names from
 * initface() and text tokens from initlanguage(). It then calls re(), which copies one page slice
 * of each into tempface and templanguage, so grid position i shows tempface[i] and inserts
 * templanguage[i]. getView decodes each drawable by name and attaches a click handler that either
 * appends the token to the input or, on the last cell, deletes the trailing token or character.
 * The page must be passed to the constructor, because the constructor is the only caller of re().
 */
package com.zendarel.gk.adapter.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

public class ChatGridAdapter extends BaseAdapter {
    /**
     * Full catalog of drawable resource names; index i pairs with language[i], and both lists hold
     * 76 entries.
     */
    public ArrayList<String> face = new ArrayList<String>();
    /**
     * Full catalog of text tokens, each beginning with "/"; the delete key matches the tail of the
     * input against these.
     */
    public ArrayList<String> language = new ArrayList<String>();
    Context context;
    EditText input;
    /**
     * Zero-based page index that re() uses to choose which 20 catalog entries appear.
     */
    int page = 0;
    /**
     * Per-page tokens, kept the same length as tempface; the last entry is an empty string for the
     * delete cell.
     */
    ArrayList<String> templanguage;
    /**
     * Per-page drawable names shown by the grid; the last entry is the delete icon.
     */
    ArrayList<String> tempface;

    public int getPage() {
        return this.page;
    }

    public ChatGridAdapter(Context context, EditText input, int page) {
        this.context = context;
        this.input = input;
        this.face = initface();
        this.language = initlanguage();
        this.page = page;
        // Builds the page slices; without this call getCount would report 0 and the grid would
        // stay empty.
        re();
    }

    /**
     * Only stores the value: tempface and templanguage are not rebuilt here, so the grid keeps the
     * page chosen at construction.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        // tempface is null only before re() has run.
        if (this.tempface == null) {
            return 0;
        }
        return this.tempface.size();
    }

    /**
     * No item object or id is exposed; the click handler reads the page lists by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh cell is a 90x90 pixel ImageView, cropped to fill and padded by 8 pixels on
            // each side; recycled cells are reused as they are.
            convertView = new ImageView(this.context);
            ((ImageView) convertView).setLayoutParams(new AbsListView.LayoutParams(90, 90));
            ((ImageView) convertView).setAdjustViewBounds(false);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) convertView).setPadding(8, 8, 8, 8);
        } else {
            convertView = (ImageView) convertView;
        }
        // Resolves the drawable by its name among this package's resources, so each tempface entry
        // must match a drawable file name; the bitmap is decoded again on every bind.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.context.getResources().getIdentifier((String) this.tempface.get(position), "drawable", this.context.getPackageName()));
        ((ImageView) convertView).setImageBitmap(bitmap);
        // A new listener replaces the old one on every bind, so a recycled cell acts on its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the last cell is the delete key
                if (position == ChatGridAdapter.this.tempface.size() - 1) {
                    String str = ChatGridAdapter.this.input.getText().toString();
                    if (str.length() > 0) {
                        // When the text holds a "/", the part from the last "/" to the end is
                        // compared with every catalog token. For "hi/微笑" the tail "/微笑" matches
                        // and the text becomes "hi". For "a/b" the tail "/b" matches nothing, so
                        // isover stays false and only one character goes, giving "a/".
                        if (str.contains("/")) {
                            int i;
                            boolean isover = false;
                            // The loop does not stop at the first match; a later equal token only
                            // sets the same shortened text again, since str is not updated inside
                            // the loop.
                            for (i = 0; i < ChatGridAdapter.this.language.size(); i++) {
                                Log.i("", "------------------" + str.substring(str.lastIndexOf("/"), str.length()));
                                if (str.substring(str.lastIndexOf("/"), str.length()).equals((String) ChatGridAdapter.this.language.get(i))) {
                                    ChatGridAdapter.this.input.setText(str.substring(0, str.lastIndexOf("/")));
                                    isover = true;
                                }
                            }
                            if (!isover) {
                                ChatGridAdapter.this.input.setText(str.substring(0, str.length() - 1));
                            }
                        } else {
                            // With no "/" in the text, one character is removed from the end.
                            ChatGridAdapter.this.input.setText(str.substring(0, str.length() - 1));
                        }
                    }
                } else {
                    // Any other cell appends the token at the same page position, which pairs with
                    // the face shown in this cell.
                    String str2 = ChatGridAdapter.this.input.getText().toString();
                    ChatGridAdapter.this.input.setText(str2 + ((String) ChatGridAdapter.this.templanguage.get(position)));
                }
                // Puts the cursor at the end after either edit, so further typing continues after
                // the changed text.
                ChatGridAdapter.this.input.setSelection(ChatGridAdapter.this.input.getText().toString().length());
            }
        });
        return convertView;
    }

    /**
     * Copies the catalog indices k with page*20 < k <= (page+1)*20. Page 0 takes indices 1 to 20,
     * and page 3 takes 61 to 75 because the catalogs end at 75. Both loops use the same bounds,
     * which keeps tempface[i] and templanguage[i] paired.
     */
    private void re() {
        this.tempface = new ArrayList();
        this.templanguage = new ArrayList();
        int k = 0;
        while (k < this.language.size()) {
            if ((this.page * 20 < k) && (k <= (this.page + 1) * 20)) {
                this.templanguage.add(this.language.get(k));
            }
            k++;
        }
        int i = 0;
        while (i < this.face.size()) {
            if ((this.page * 20 < i) && (i <= (this.page + 1) * 20)) {
                this.tempface.add(this.face.get(i));
            }
            i++;
        }
        // The delete cell goes last, and the click handler relies on this by comparing position
        // with size - 1; its empty token keeps both lists the same length.
        this.tempface.add("u232");
        this.templanguage.add("");
    }

    /**
     * Tokens are inserted as text and recognized again by the delete key; their order must match
     * initface(), since the same index selects both.
     */
    public static ArrayList<String> initlanguage() {
        ArrayList<String> language = new ArrayList();
        language.add("/微笑");
        language.add("/大笑");
        language.add("/眨眼");
        language.add("/桃心");
        language.add("/害羞");
        language.add("/惊讶");
        language.add("/疑问");
        language.add("/天真");
        language.add("/鬼脸");
        language.add("/悲伤");
        language.add("/白眼");
        language.add("/坏笑");
        language.add("/流泪");
        language.add("/尴尬");
        language.add("/鄙视");
        language.add("/给力");
        language.add("/挖鼻\ufffd?");
        language.add("/\ufffd?");
        language.add("/\ufffd?");
        language.add("/睡觉");
        language.add("/鼓掌");
        language.add("/\ufffd?");
        language.add("/痛恨");
        language.add("/忐忑");
        language.add("/失望");
        language.add("/困惑");
        language.add("/担心");
        language.add("/纠结");
        language.add("/思\ufffd??");
        language.add("/窃喜");
        language.add("/得意");
        language.add("/呆子");
        language.add("/闭嘴");
        language.add("/\ufffd?");
        language.add("/\ufffd?");
        language.add("/惊恐");
        language.add("/亲亲");
        language.add("/胜利");
        language.add("/痛扁");
        language.add("/吃饭");
        language.add("/喷血");
        language.add("/再见");
        language.add("/生病");
        language.add("/拥抱");
        language.add("/无聊");
        language.add("/灵感");
        language.add("/示爱");
        language.add("/赞同");
        language.add("/\ufffd?");
        language.add("/愤\ufffd??");
        language.add("/抓狂");
        language.add("/爱心");
        language.add("/心碎");
        language.add("/玫瑰");
        language.add("/凋谢");
        language.add("/猪头");
        language.add("/菜刀");
        language.add("/OK");
        language.add("/\ufffd?");
        language.add("/\ufffd?");
        language.add("/便便");
        language.add("/咖啡");
        language.add("/礼物");
        language.add("/蛋糕");
        language.add("/\ufffd?");
        language.add("/天使");
        language.add("/恶魔");
        language.add("/拍砖");
        language.add("/\ufffd?");
        language.add("/Hold");
        language.add("/足球");
        language.add("/看电\ufffd?");
        language.add("/棒棒\ufffd?");
        language.add("/萌猫");
        language.add("/\ufffd?");
        language.add("/骷髅");
        return language;
    }

    /**
     * Drawable names resolved by getIdentifier in getView; reordering this list changes which
     * token each image inserts.
     */
    public static ArrayList<String> initface() {
        ArrayList<String> face = new ArrayList();
        face.add("new_expression_frame_001");
        face.add("new_expression_frame_002");
        face.add("new_expression_frame_003");
        face.add("new_expression_frame_004");
        face.add("new_expression_frame_005");
        face.add("new_expression_frame_006");
        face.add("new_expression_frame_007");
        face.add("new_expression_frame_008");
        face.add("new_expression_frame_009");
        face.add("new_expression_frame_010");
        face.add("new_expression_frame_011");
        face.add("new_expression_frame_012");
        face.add("new_expression_frame_013");
        face.add("new_expression_frame_014");
        face.add("new_expression_frame_015");
        face.add("new_expression_frame_016");
        face.add("new_expression_frame_017");
        face.add("new_expression_frame_018");
        face.add("new_expression_frame_019");
        face.add("new_expression_frame_020");
        face.add("new_expression_frame_021");
        face.add("new_expression_frame_022");
        face.add("new_expression_frame_023");
        face.add("new_expression_frame_024");
        face.add("new_expression_frame_025");
        face.add("new_expression_frame_026");
        face.add("new_expression_frame_027");
        face.add("new_expression_frame_028");
        face.add("new_expression_frame_029");
        face.add("new_expression_frame_030");
        face.add("new_expression_frame_031");
        face.add("new_expression_frame_032");
        face.add("new_expression_frame_033");
        face.add("new_expression_frame_034");
        face.add("new_expression_frame_035");
        face.add("new_expression_frame_036");
        face.add("new_expression_frame_037");
        face.add("new_expression_frame_038");
        face.add("new_expression_frame_039");
        face.add("new_expression_frame_040");
        face.add("new_expression_frame_041");
        face.add("new_expression_frame_042");
        face.add("new_expression_frame_043");
        face.add("new_expression_frame_044");
        face.add("new_expression_frame_045");
        face.add("new_expression_frame_046");
        face.add("new_expression_frame_047");
        face.add("new_expression_frame_048");
        face.add("new_expression_frame_049");
        face.add("new_expression_frame_050");
        face.add("new_expression_frame_051");
        face.add("new_expression_frame_052");
        face.add("new_expression_frame_053");
        face.add("new_expression_frame_054");
        face.add("new_expression_frame_055");
        face.add("new_expression_frame_056");
        face.add("new_expression_frame_057");
        face.add("new_expression_frame_058");
        face.add("new_expression_frame_059");
        face.add("new_expression_frame_060");
        face.add("new_expression_frame_061");
        face.add("new_expression_frame_062");
        face.add("new_expression_frame_063");
        face.add("new_expression_frame_064");
        face.add("new_expression_frame_065");
        face.add("new_expression_frame_066");
        face.add("new_expression_frame_067");
        face.add("new_expression_frame_068");
        face.add("new_expression_frame_069");
        face.add("new_expression_frame_070");
        face.add("new_expression_frame_071");
        face.add("new_expression_frame_072");
        face.add("new_expression_frame_073");
        face.add("new_expression_frame_074");
        face.add("new_expression_frame_075");
        face.add("new_expression_frame_076");
        return face;
    }
}
