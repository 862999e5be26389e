/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which no registry here serves:
 * only the members that the app uses. The per-character conversion is handed on to pinyin4j.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chinese to pinyin. Words of the registered dictionaries are matched first (longest word wins;
 * a dictionary added later overrides an earlier one for the same word), the remaining Chinese
 * characters take pinyin4j's first reading, and any other character is kept as it is.
 * Dictionaries are read once, when they are registered.
 */
public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Every registered word with its syllables. */
    private static final Map<String, String[]> WORDS = new HashMap<>();
    private static int maxWordLength;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Replaces the dictionaries with those of the config. */
    public static synchronized void init(Config config) {
        WORDS.clear();
        maxWordLength = 0;
        if (config != null) {
            for (PinyinDict dict : config.dicts) {
                add(dict);
            }
        }
    }

    /** Adds a dictionary on top of those already registered. */
    public static synchronized void add(PinyinDict dict) {
        if (dict == null) {
            return;
        }
        for (String word : dict.words()) {
            String[] pinyin = dict.toPinyin(word);
            // Only entries with one syllable per character can stand in for the characters.
            if (word != null && pinyin != null && pinyin.length == word.length()) {
                WORDS.put(word, pinyin);
                maxWordLength = Math.max(maxWordLength, word.length());
            }
        }
    }

    public static boolean isChinese(char c) {
        // Every character in this range counts as Chinese here. TinyPinyin also requires its own
        // table to hold a reading for the character.
        return c >= 0x4E00 && c <= 0x9FA5 || c == 0x3007;
    }

    /** The upper-case pinyin of one character, or the character itself when it is not Chinese. */
    public static String toPinyin(char c) {
        if (isChinese(c)) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    // pinyin4j orders the readings its own way, so for a character with several
                    // readings this first one may differ from TinyPinyin's.
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
        return String.valueOf(c);
    }

    /** The pinyin of every character of the text, joined by the separator. */
    public static synchronized String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] hit = null;
            for (int len = Math.min(maxWordLength, str.length() - i); len > 0 && hit == null; len--) {
                hit = WORDS.get(str.substring(i, i + len));
            }
            if (hit != null) {
                for (String syllable : hit) {
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(syllable.toUpperCase());
                }
                i += hit.length;
            } else {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    /** The dictionaries to start with. */
    public static final class Config {

        private final List<PinyinDict> dicts = new ArrayList<>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
