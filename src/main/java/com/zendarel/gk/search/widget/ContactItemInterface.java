/*
 * Contract for list entries: a key string used for sorting and a string to display.
 */
package com.zendarel.gk.search.widget;

public interface ContactItemInterface {
    // 根据这个index 对联系人进行排序
    public String getItemForIndex();

    // 需要显示的信息
    public String getDisplayInfo();
}
