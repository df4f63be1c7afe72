/*
 * Shows a fixed list of two privacy choices and returns the one the user taps to the screen that
 * opened it. The tapped string is put under the extra "type" and sent back with result code 1, and
 * then the activity finishes. A private BaseAdapter reads the outer people list directly, so the
 * row count and row text always match that list.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SecertSelectActivity extends Activity {
    ListView mainMeSettingSecertList;

    private ItemAdapter itemAdapter;
    /**
     * The choice strings are indexed by list position. initView fills the list once, and both the
     * adapter and the click handler read it.
     */
    private List<String> people = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_secert_select_list);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(SecertSelectActivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeSettingSecertList = (ListView) findViewById(R.id.main_me_setting_secert_list);

        // The order of these calls sets the positions: position 0 is "我关注的人" and position 1 is
        // "所有人".
        people.add("我关注的人");
        people.add("所有人");

        itemAdapter = new ItemAdapter(this);
        mainMeSettingSecertList.setAdapter(itemAdapter);

        mainMeSettingSecertList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id){
                Intent intent = new Intent();
                // The string itself is returned, not an index, so the caller can show it as is.
                intent.putExtra("type", people.get(position));
                // Result code 1 is the value SecertActivity.onActivityResult checks before it
                // reads the extra.
                setResult(1, intent);
                //销毁当前Activity
                SecertSelectActivity.this.finish();
            }
        });


    }

    private class ItemAdapter extends BaseAdapter {
        Context context;
        LayoutInflater layoutInflater;
        /**
         * A single holder field is shared by all getView calls and reassigned on each call, so it
         * only means something for the row currently being bound.
         */
        ItemViewHolder itemViewHolder;


        private ItemAdapter(Context mcontext) {
            context = mcontext;
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return people.size();
        }

        @Override
        public Object getItem(int position) {
            // The item click handler reads people by position, so it never uses getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=convertView;
            // Standard view recycling: a new row is inflated and its holder stored as the tag,
            // while a recycled row gets its holder back from the tag and skips findViewById.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.main_me_setting_secert_item, parent, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.textView = (TextView) view.findViewById(R.id.main_me_setting_secert_item_text);
                view.setTag(itemViewHolder);

            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();

            }


            System.out.println("position        "+position);
            itemViewHolder.textView.setText(""+people.get(position));

            return view;
        }
    }

    private class ItemViewHolder {
        TextView textView;

    }


}
