/*
 * Helpers that read or write a whole text file and swallow IOExceptions: the writer prints the
 * error and returns nothing, and the reader returns null for a missing or unreadable file.
 */
package com.briberix.app;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读写文本文件（UtilOffline 的缓存）。
 */
public class UtilFile {

    /**
     * 用 charset 写入 content，覆盖原文件；父目录不存在时先创建。失败时只记日志。
     */
    public static void writeFileData(String path, String content, String charset) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be made, opening the
            // stream throws, and that error is only printed.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null content truncates the file to zero bytes. An unknown charset name throws
            // UnsupportedEncodingException, which is an IOException, so the catch below handles it
            // as well.
            out.write((content == null ? "" : content).getBytes(charset));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 用 charset 读出整个文件；文件不存在或读取失败时返回 null。
     */
    public static String readFileData(String path, String charset) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read() returns -1, collecting the whole file in
            // memory.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decoding happens only after every chunk has been collected, so a multi-byte
            // character split across two chunks still decodes correctly.
            return new String(bytes.toByteArray(), charset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
