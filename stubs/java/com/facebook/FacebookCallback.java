package com.facebook;

/**
 * Stand-in for the Facebook SDK: the outcome of a login.
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();
}
