/*
 * Callback for rows tapped in the list adapters, with position and value.
 */
package com.draravik.mynameringtone.Ad_Folder;

public interface OnMyCommonItem {

    void OnMyClick1(int position, Object value);
    void OnMyClick2(int position, Object value, Object value1);

}
