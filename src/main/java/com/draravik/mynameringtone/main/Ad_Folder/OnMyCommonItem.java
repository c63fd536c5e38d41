/*
 * Tap callback; Ad_Echo calls only OnMyClick1, passing position and string.
 */
package com.draravik.mynameringtone.main.Ad_Folder;

public interface OnMyCommonItem
{
    void OnMyClick1(int pos, Object value1);

    void OnMyClick2(int pos, Object value1, Object value2);
}
