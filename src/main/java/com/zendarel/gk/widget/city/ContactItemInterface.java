package com.zendarel.gk.widget.city;

/**
 * The city list's name for com.zendarel.gk.search.widget.ContactItemInterface: an item that
 * sorts by getItemForIndex (pinyin) and shows getDisplayInfo.
 */
public interface ContactItemInterface extends com.zendarel.gk.search.widget.ContactItemInterface {
}
