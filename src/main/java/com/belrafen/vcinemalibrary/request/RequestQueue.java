/*
 * Keeps a process-wide map from an owner object to the RxJava Disposables of its requests, so they
 * can be disposed together when the owner goes away. addRequest appends to the owner's list, and
 * cancelRequest disposes every live entry and drops the key. The Activity and Object overloads
 * behave alike except on a null owner. Java picks between them by the argument's static type.
 */
package com.belrafen.vcinemalibrary.request;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des : 请求队列，防止内存泄漏
 */

public class RequestQueue {

    private static RequestQueue instance;
    /**
     * The first list given for a key is stored itself, not copied. Later addRequest calls for that
     * key therefore append to the caller's list.
     */
    private Map<Object, List<Disposable>> disposableMap;


    private RequestQueue() {
        if (disposableMap == null) {
            disposableMap = new HashMap<>();
        }
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * When the key holds a null list, a new copy is made from the given one; when both lists are
     * null, null is stored again. Either way, the result is put back under the key.
     */
    public void addRequest(Object object, List<Disposable> disposable) {
        if (disposableMap == null) {
            return;
        }
        if (disposableMap.containsKey(object)) {
            List<Disposable> disposableList = disposableMap.get(object);
            if (disposableList != null) {
                if (disposable != null) {
                    disposableList.addAll(disposable);
                }
            } else {
                if (disposable != null) {
                    disposableList = new ArrayList<>(disposable);
                }
            }
            disposableMap.put(object, disposableList);
        } else {
            disposableMap.put(object, disposable);
        }
    }

    /**
     * Disposes each non-null entry that is not already disposed, then removes the key. A null or
     * empty list returns early and leaves the key in the map.
     */
    public void cancelRequest(Object class_name) {
        if (class_name == null) {
            return;
        }
        if (disposableMap != null && disposableMap.containsKey(class_name)) {
            List<Disposable> disposables = disposableMap.get(class_name);
            if (disposables == null || disposables.size() == 0) {
                return;
            }
            for (int i = 0; i < disposables.size(); i++) {
                Disposable disposable = disposables.get(i);
                if (disposable == null || disposable.isDisposed()) {
                    continue;
                }
                disposable.dispose();
            }
            disposableMap.remove(class_name);
        }
    }

    public Map<Object, List<Disposable>> getQueue() {
        return disposableMap;
    }

    /**
     * 添加此Activity中的网络请求
     */
    public void addRequest(Activity activity, List<Disposable> disposable) {
        if (disposableMap == null) {
            return;
        }
        if (disposableMap.containsKey(activity)) {
            List<Disposable> disposableList = disposableMap.get(activity);
            if (disposableList != null) {
                if (disposable != null) {
                    disposableList.addAll(disposable);
                }
            } else {
                if (disposable != null) {
                    disposableList = new ArrayList<>(disposable);
                }
            }
            disposableMap.put(activity, disposableList);
        } else {
            disposableMap.put(activity, disposable);
        }
    }

    /**
     * 在Activity销毁时取消此Activity中的Http请求
     *
     * @param activity 取消网络请求的Activity
     */
    public void cancelRequest(Activity activity) {
        // Unlike the Object overload, this throws on null. Because Activity is the more specific
        // type, a literal cancelRequest(null) call resolves here and throws.
        if (activity == null) {
            throw new NullPointerException("RequestQueue 不能对一个空的Activity对象取消Http请求的操作");
        }
        if (disposableMap != null && disposableMap.containsKey(activity)) {
            List<Disposable> disposables = disposableMap.get(activity);
            if (disposables == null || disposables.size() == 0) {
                return;
            }
            for (int i = 0; i < disposables.size(); i++) {
                Disposable disposable = disposables.get(i);
                if (disposable == null || disposable.isDisposed()) {
                    continue;
                }
                disposable.dispose();
            }
            disposableMap.remove(activity);
        }
    }
}
