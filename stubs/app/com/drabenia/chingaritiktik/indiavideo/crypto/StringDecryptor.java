// Stand-in for the app's string decryptor: decodes nothing. It looks the hidden text up in its
// own table (StringDecryptor.properties beside it), which points the video request at the
// stand-in video server; any other text comes back unchanged.
package com.drabenia.chingaritiktik.indiavideo.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StringDecryptor {
    private static final Properties TABLE = new Properties();

    static {
        try (InputStream in = StringDecryptor.class.getResourceAsStream("StringDecryptor.properties")) {
            TABLE.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String password, String text) {
        return TABLE.getProperty(text, text);
    }
}
