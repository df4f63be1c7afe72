/*
 * Checked exception that can carry an optional message string.
 */
package com.zendarel.gk.search.widget;

public class ContactItemException extends Exception {
    public ContactItemException() {
        super();
    }

    public ContactItemException(String str) {
        super(str);
    }
}
