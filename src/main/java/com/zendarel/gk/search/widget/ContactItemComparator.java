/*
 * Orders contact items by their getItemForIndex strings in natural String order.
 */
package com.zendarel.gk.search.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

    @Override
    public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
        if (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null) {
            return lhs.getItemForIndex().compareTo(
                    rhs.getItemForIndex());
        } else {
            // When either index is null the result is -1, so lhs comes first whichever side holds
            // the null.
            return -1;
        }
    }

}
