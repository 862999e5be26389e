/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which no registry here serves:
 * only the members that the app uses.
 */
package com.github.promeg.pinyinhelper;

import java.util.Set;

/** A dictionary of words whose readings override the per-character conversion. */
public interface PinyinDict {

    /** The words this dictionary knows. */
    Set<String> words();

    /** The upper-case syllables of the word, one per character, or null if the word is unknown. */
    String[] toPinyin(String word);
}
