package com.draravik.mynameringtone.main.AsyncFol;

public interface OnCommonProgress {

    /**
     * Reports whether the work succeeded, with an error payload of any type.
     */
    void OnComplete(Boolean result, Object errorMsg);
}
