/*
 * Helpers for raw PCM recordings and their ".info" files. They estimate a recording's length from
 * its size, read the stored level values, cut a recording and its info file to the same length,
 * and scale a level to a drawing fraction. They assume 44100 Hz with two 16-bit channels, which is
 * 4 bytes per frame. The info file holds a 4-byte header followed by doubles read with
 * DataInputStream.
 */
package com.prirovio.waveformview;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LiveRecordUtil {
    public static final int channel_count = 2;
    public static final int sampleRateInHz = 44100;


    /**
     * 根据文件大小计算时长
     *
     * @param file 文件
     * @return 音频时长(ms)
     */
    public static int computeDuration(File file) {
        // Each frame is 4 bytes, so 176400 bytes is 44100 frames, or 1000 ms.
        float mLength = file.length() / 4f;
        float duration = 1000f * mLength / sampleRateInHz;
        return (int) duration;
    }


    public static double[] getRecordDataInfo(String path) {
        // The info file's path is the recording's path with ".pcm" replaced by ".info".
        File infoFile = new File(path.replace(".pcm", ".info"));
        if (!infoFile.exists()) {
            return null;
        }

        long length = infoFile.length();
        // One double takes 8 bytes after the 4-byte header, so an 84-byte file holds 10 values.
        double[] audioData = new double[(int) ((length - 4) / 8)]; // file head is 4 byte but not real data
        DataInputStream dis = null;


        try {
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(infoFile)));
            // skip the 4 byte file head
            dis.readInt();
            // Reading stops when the array is full or when the stream reports no more bytes.
            for (int i = 0; dis.available() > 0 && i < audioData.length; i++) {
                double value = dis.readDouble();
                Log.d("analyze", "readDouble=>" + value);
                audioData[i] = value;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null, the same as a missing info file.
            return null;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return audioData;
    }

    /**
     * 裁剪录音文件及其 .info 文件
     *
     * @param file   录音文件
     * @param length 保留的字节数
     */
    public static boolean clipRecordFile(File file, int length) {
        // The info file is cut first; because of the short-circuiting &&, the recording is left
        // untouched when that step fails, including when the info file does not exist.
        File infoFile = new File(file.getAbsolutePath().replace(".pcm", ".info"));
        // length / 4 / 44100 is the whole seconds kept, at 4 bytes per frame for two 16-bit
        // channels; the .info file keeps one double per second after its header.
        return clipFile(infoFile, 4 + (length / (channel_count * 2) / sampleRateInHz) * 8) && clipFile(file, length);
    }


    /**
     * 裁剪文件，只保留前指定的length个字节
     *
     * @param file   音频文件
     * @param length 保留的字节数
     */
    public static boolean clipFile(File file, int length) {
        // Copies the first length bytes into a ".temp" file beside the original, then deletes the
        // original and renames the copy in its place. A missing file or a negative length returns
        // false without touching anything.
        boolean success = false;
        if (file.exists() && length >= 0) {
            BufferedOutputStream outStream = null;
            BufferedInputStream inStream = null;
            // A length larger than the file keeps the whole file.
            if (file.length() < length) {
                length = (int) file.length();
            }
            File tempFile = new File(file.getAbsolutePath() + ".temp");
            try {
                outStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                inStream = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];

                int len;
                // Each read asks for at most the bytes still owed; for 2500 it reads 1024, 1024
                // and 452, then a request for 0 bytes returns 0 and ends the loop.
                while ((len = inStream.read(buffer, 0, (length >= buffer.length) ? buffer.length : length)) > 0) {
                    outStream.write(buffer, 0, len);
                    length -= len;
                }
                file.delete();
                tempFile.renameTo(file);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
                // On a failure the partial copy is removed and the original is left in place.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                success = false;
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }


    /**
     * Zero stays 0; any other level drops by 45, is raised to at least 3 and is divided by 50, so
     * 70 gives 0.5, 95 gives 1.0 and anything up to 48 gives 0.06.
     */
    public static float normalizeDb(double v) {
        return v == 0 ? 0 : (float) Math.max(v - 45, 3) / 50;
    }
}
