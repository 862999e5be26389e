/*
 * Filters lists with a single-method Predicate of its own. A null list is treated as empty, and
 * the predicate is then never called.
 */
package com.elrevex.atourlife.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表筛选工具
 */
public class ListUtils {

    private ListUtils() {
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * 满足条件的元素组成的新列表；list 为 null 时返回空列表
     */
    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        // Always a new list in the input's order, so changing it leaves the input untouched.
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                if (predicate.test(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * 第一个满足条件的元素，没有则为 null
     */
    public static <T> T get(List<T> list, Predicate<? super T> predicate) {
        if (list != null) {
            for (T t : list) {
                if (predicate.test(t)) {
                    return t;
                }
            }
        }
        // Also returned when the first match is itself a null element, so null alone does not tell
        // the two cases apart.
        return null;
    }
}
