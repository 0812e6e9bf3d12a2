/*
 * Stores and loads Java-serialized objects as files in the response cache directory, one file per
 * key, named by EncryptUtil.MD5 of the key so any string can serve as a key. DiskCache reaches it
 * through the shared static instance.
 */
package com.prirovio.android.capvisionframework.cache;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.capvisionframework.util.EncryptUtil;
import com.prirovio.android.capvisionframework.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>The <code>class</code> save object to disk. </p>
 *
 */
public class SerializeHelper {

	public static SerializeHelper instance = new SerializeHelper();

	public void serialize(String fileName, Object object) throws IOException {
		File file = new File(Config.getResponseCacheDir(), EncryptUtil.MD5(fileName));
		// An existing file is deleted and recreated so each write starts empty; missing parent
		// directories are created before the first write.
		if (!file.exists()) {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
		} else {
			file.delete();
		}
		file.createNewFile();

		// If the file could not be created, the object is silently not written.
		if (!file.exists()) {
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			// Write failures are only logged, so callers never see an exception from writing.
			out.writeObject(object);
		} catch (FileNotFoundException e) {
			LogUtil.e(SerializeHelper.class.getName(), "FileNotFoundException occurred");
		} catch (IOException e) {
			LogUtil.e(SerializeHelper.class.getName(), "IOException occurred");
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				LogUtil.e(SerializeHelper.class.getName(), "IOException occurred");
			}
		}
	}

	public Object deserialize(String fileName) throws IOException {
		Object object = null;
		File file = new File(Config.getResponseCacheDir(), EncryptUtil.MD5(fileName));
		// A missing file means no entry, reported as null.
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// An unknown class leaves the file in place and yields null, while any other read
			// error deletes the file so later calls miss instead of failing again.
			object = in.readObject();
			in.close();
		} catch (FileNotFoundException e) {
		} catch (ClassNotFoundException e) {
		} catch (IOException e) {
			// unreadable cache file, drop it
			file.delete();
		} finally {
            if (in != null) {
			    try {
				    in.close();
			    } catch (IOException e) {
			    }
            }
		}
		return object;
	}

	public void clearCache(String fileName) {
		File file = new File(Config.getResponseCacheDir(), EncryptUtil.MD5(fileName));
		if (file.exists()) {
			file.delete();
		}
	}
}
