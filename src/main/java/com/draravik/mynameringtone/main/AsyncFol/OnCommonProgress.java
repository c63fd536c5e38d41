package com.draravik.mynameringtone.main.AsyncFol;

public interface OnCommonProgress {

    /**
     * Reports whether the work succeeded, with the output on success or the error otherwise.
     */
    void OnComplete(Boolean result, Object outputOrError);
}
