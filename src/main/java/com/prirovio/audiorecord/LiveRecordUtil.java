/*
 * Works on the two files a recording produces: raw PCM holding 16-bit stereo frames at 44100 Hz,
 * and a ".info" file holding a 4-byte int header followed by one 8-byte double per second of sound
 * level. computeDuration turns the PCM size into milliseconds and getRecordDataInfo reads the
 * doubles back. clipRecordFile shortens both files together through clipFile, which copies the
 * kept prefix to a ".temp" file and moves it onto the original path. The ".info" path is found by
 * replacing ".pcm" in the PCM path.
 */
package com.prirovio.audiorecord;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LiveRecordUtil {

    public static final int sampleRateInHz = 44100;

    //输入采样率

    public static final int bitRate = 64000;

    //输出比特率

    public static final int channel_count = 2;

    //声道数

    public static int computeDuration(File recordFile) {
        //PCM每秒字节数=采样率(Hz)*位数（bit）*声道数/8
        // =  sampleRateInHz * 16 * 2 / 8 = sampleRateInHz * 4

        return (int) (((recordFile.length() / 4f) / sampleRateInHz) * 1000);//转成毫秒
    }

    public static double[] getRecordDataInfo(String pcmRecordFilePath) {

        String path = pcmRecordFilePath.replace(".pcm", ".info");
        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        // Skips the 4-byte header and counts whole doubles: a 28-byte file gives (28 - 4) / 8 = 3
        // entries.
        double[] data = new double[(int) ((file.length() - 4) / 8)];
        DataInputStream dis = null;
        try {

            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

            //跳过文件头的采样率
            dis.readInt();
            // Stops at the end of the stream or of the array, whichever comes first; unread
            // entries stay 0.0.
            for (int i = 0; dis.available() > 0 && i < data.length; i++) {
                double c = dis.readDouble();
                Log.d("analyze","readDouble=>" + c);
                data[i] = c;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, such as an EOFException from a partial trailing double, throws
            // away what was read and yields null.
            data = null;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    public static boolean clipRecordFile(File recordFile, int sizeToCut) {

        File recordDataInfoFile = new File(recordFile.getAbsolutePath().replace(".pcm", ".info"));

        //每一个short保存振幅有两个byte(16bit)大小，每帧有channel_count个short， sampleRateInHz帧保存的是1秒内的振幅,所以是一秒的大小。channel_count * 2，表示一帧的字节数，8表示一个double的byte大小

        int sizeToClipInRecordInfoFile = ((sizeToCut / (channel_count * 2)) / sampleRateInHz) * 8 + 4;

        // Seconds are cut to whole numbers: keeping 441000 bytes is 2.5 seconds, truncated to 2,
        // so the info file keeps 2 * 8 + 4 = 20 bytes. The info file goes first, so when it fails
        // the PCM file is left unchanged.
        if(!clipFile(recordDataInfoFile,sizeToClipInRecordInfoFile)){
            return false;
        }else if(!clipFile(recordFile,sizeToCut)){//若pcm文件裁剪失败了，也要保持两个文件的同步。所以若pcm文件裁剪失败了也要返回false。
            return false;
        }

        return true;
    }

    /**
     * Keeps only the first sizeToClip bytes of file; a missing file or negative size returns
     * false, and a size beyond the file length keeps all of it.
     */
    public static boolean clipFile(File file, int sizeToClip) {

        if (!file.exists() || sizeToClip < 0) {
            return false;
        }

        int willClip = sizeToClip;
        int bufferSize = 1024;

        if (file.length() < sizeToClip) {
            willClip = (int) file.length();
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        File tmp = new File(file.getAbsolutePath() + ".temp");

        try {
            bos = new BufferedOutputStream(new FileOutputStream(tmp));
            bis = new BufferedInputStream(new FileInputStream(file));


            int c = 0;
            byte[] buff = new byte[bufferSize];
            // Each read asks for at most the bytes still wanted: keeping 2500 requests 1024, 1024,
            // then 452, and the next request of 0 returns 0 and ends the loop.
            while ((c = bis.read(buff, 0, willClip >= buff.length ? buff.length : willClip)) > 0) {
                bos.write(buff, 0, c);
                willClip -= c;
            }

            file.delete();
            tmp.renameTo(file);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            if (tmp.exists()) {
                tmp.delete();
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
