/*
 * Converts Chinese characters in a string to pinyin using a table loaded from a bundled resource
 * file. The constructor fills the shared static table and sets a flag. Both getPinyins overloads
 * return null until that flag is set, so getInstance must run before any conversion.
 */
package net.sourceforge.pinyin4j.lite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PinyinHelper {

    private static boolean mIsInitOk = false;
    // 数据文件名
    private static final String FILE_PATH = "unicode_to_hanyu_pinyin.dat";

    private static final char START_CHAR = 0x4E00;
    private static final char END_CHAR = 0x9FA5;
    private static final String NONE = "none";

    // 存放字符和拼音映射信息
    private static String PINYINS[] = new String[END_CHAR - START_CHAR + 1];

    public PinyinHelper() {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(PinyinHelper.class.getResourceAsStream(FILE_PATH)));
        try {
            int j = 0;
            String line = reader.readLine();
            // Reading stops at end of file or when the table is full. A short file leaves the
            // trailing slots null, and lookups treat null like "none" by keeping the character as
            // it is.
            while (line != null && j < PINYINS.length) {
                PINYINS[j] = line;
                line = reader.readLine();
                j++;
            }
            mIsInitOk = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<String> getPinyins(String chs){
        if (!mIsInitOk || chs == null) {
            return null;
        }

        char[] chars = chs.toCharArray();
        List<String> pinyins = new ArrayList<>();
        // j tracks the list size, and merging into the last element undoes the loop's increment.
        // For example, "a中bc" gives ["a", pinyin of 中, "bc"], because 'b' follows a CJK char and
        // starts a new element while 'c' joins it.
        int j = 0;
        int i = 0;
        for (int n = chars.length; i < n; i++) {
            // 进行字符转换
            if (chars[i] >= START_CHAR && chars[i] <= END_CHAR) {
                final String pinyin = PINYINS[chars[i] - START_CHAR];
                pinyins.add((pinyin == null || NONE.equals(pinyin))
                        ? String.valueOf(chars[i])
                        : pinyin);
            } else if (i > 0 && !isCJK(chars[i - 1])) {
                //不是汉字紧接着之前的非汉字凑一个单词读音
                String last = pinyins.get(j - 1);
                pinyins.set(j - 1, last.concat(String.valueOf(chars[i])));
                j--;
            } else {
                pinyins.add(String.valueOf(chars[i]));
            }
            j++;
        }
        return pinyins;
    }

    /**
     * 获取汉字的拼音
     *
     * @param chs          汉字
     * @return String      拼音
     */
    public String getPinyins(String chs, String split){
        if (!mIsInitOk || chs == null) {
            return null;
        }
        char[] chars = chs.toCharArray();
        StringBuffer pinyins = new StringBuffer(chars.length);
        try {
            int i = 0;
            for (int n = chars.length; i < n; i++) {
                // 进行字符转换
                if (chars[i] >= START_CHAR && chars[i] <= END_CHAR) {
                    final String pinyin = PINYINS[chars[i] - START_CHAR];
                    // For example, "a中文b" gives a, split, py, split, py, split, b, with one
                    // separator between neighbouring mapped characters.
                    if (i > 0 && !isCJK(chars[i - 1])) pinyins.append(split);
                    pinyins.append((pinyin == null || NONE.equals(pinyin))
                            ? String.valueOf(chars[i])
                            : pinyin);
                    if (i < n - 1) {
                        pinyins.append(split);
                    }
                } else {
                    pinyins.append(String.valueOf(chars[i]));
                }
            }
            return pinyins.toString();
        }finally {
            pinyins.setLength(0);
        }
    }

    /**
     * The whole CJK Unified Ideographs block is wider than the table range, so chars above 0x9FA5
     * count as CJK but are copied unchanged.
     */
    public static boolean isCJK(char chr) {
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == Character.UnicodeBlock.of(chr);
    }

    public static PinyinHelper mInstance;

    public static PinyinHelper getInstance() {
        // Creating the instance under the class lock makes concurrent first calls load the table
        // only once.
        synchronized (PinyinHelper.class) {
            if (mInstance == null) {
                mInstance = new PinyinHelper();
            }
        }
        return mInstance;
    }

}
