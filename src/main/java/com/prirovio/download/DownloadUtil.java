/*
 * Turns urls into task ids, and task extras into the bytes of the extras column and back, using
 * Java object serialization. Failures are printed and come back as null rather than being thrown.
 */
package com.prirovio.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Task ids from urls, and the serialization of task extras to and from the database blob.
 */
public class DownloadUtil {

    public static int generateId(String url) {
        // Equal urls always give the same id, since this is String.hashCode.
        return url == null ? 0 : url.hashCode();
    }

    public static byte[] ObjectToByte(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try flushes it before toByteArray reads the bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * Null or unreadable bytes give null.
     */
    public static Object ByteToObject(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The result is returned uncast, and the caller casts it to the type it stored.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
