/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which no registry here serves:
 * only the members that the app uses.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

/** A dictionary given as a map from word to its syllables. */
public abstract class PinyinMapDict implements PinyinDict {

    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        return mapping().keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping().get(word);
    }
}
