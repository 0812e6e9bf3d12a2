/*
 * Handles recording files, each being a raw PCM file with sibling .info and .aac files at the same
 * path with the extension swapped. It finds the temporary recording path and clears, clips or
 * renames the three files together. It also works out durations and sizes from byte lengths, using
 * 44100 Hz stereo PCM at 2 bytes per sample and 64000 bit/s AAC.
 */
package com.prirovio.android.expert.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class LiveRecordUtil {

    /**
     * These give a PCM byte rate of 44100*2*2 = 176400 bytes/s and an AAC byte rate of 64000/8 =
     * 8000 bytes/s.
     */
    public static final int sampleRateInHz = 44100;
    public static final int channel_count = 2;
    public static final int bitRate = 64000;


    public static String generateFilePath() {
        return Config.getDownloadDir() + File.separator + UUID.randomUUID().toString() + ".pcm";
    }

    /**
     * An empty temp file counts as absent.
     */
    public static boolean isTempFileExist(Context context) {
        File file = new File(getRecordTempFilePath(context));
        if (file.exists() && file.length() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On Android Q and later the temp file is in the app's external cache directory; earlier
     * versions use Config's record directory.
     */
    public static String getRecordTempFilePath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalCacheDir() + File.separator + "record_temp.pcm";
        } else {
            return Config.getRecordDir() + File.separator + "record_temp.pcm";
        }
    }

    public static String getRecordTempInfoFilePath(Context context) {
        return getRecordTempFilePath(context).replace(".pcm", ".info");
    }

    public static String getRecordTempAACFile(Context context) {
        return getRecordTempFilePath(context).replace(".pcm", ".aac");
    }

    /**
     * Each of the three files is deleted only if present; missing files are skipped.
     */
    public static void clearRecordTempFile(Context context) {
        File tempFile = new File(getRecordTempFilePath(context));
        File tempFileInfo = new File(getRecordTempInfoFilePath(context));
        File aacFile = new File(getRecordTempAACFile(context));
        if (aacFile.exists()) {
            aacFile.delete();
        }
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (tempFileInfo.exists()) {
            tempFileInfo.delete();
        }
    }

    /**
     * Reads the .info file as a 4-byte int header followed by big-endian doubles, as
     * DataInputStream reads them. The array size is (length-4)/8; for example, a 28-byte file
     * gives 3 values. It returns null when the file is missing or on any read error, and entries
     * not read stay 0.
     */
    public static double[] getRecordDataInfo(String filePath) {
        double[] result = null;
        File audioInfo = new File(filePath.replace(".pcm", ".info"));
        if (audioInfo.exists()) {
            DataInputStream dataInputStream = null;
            result = new double[(int) ((audioInfo.length() - 4) / 8)];
            try {
                dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(audioInfo)));
                // 跳过文件头的int值
                dataInputStream.readInt();
                int i = 0;
                while (dataInputStream.available() > 0 && i < result.length) {
                    double read = dataInputStream.readDouble();
                    Log.d("analyze", "readDouble=>" + read);
                    result[i] = read;
                    i++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Truncates all three files to the first srcDuration ms. For 1000 ms: pcm = 1000*44.1*2*2 =
     * 176400 bytes; info = 4 + 176400/4/44100*8 = 12 bytes, meaning one double per whole second
     * after integer division (1500 ms also gives 12); aac = 1*8000 = 8000 bytes. The &&
     * short-circuits, so if one clip fails the later files are left untouched and false is
     * returned, and a missing .info or .aac file also gives false.
     */
    public static boolean clipRecordFile(File pcmFileTemp, int srcDuration) {
        boolean isClipSuccess = false;
        if (pcmFileTemp.exists()) {
            File infoTemp = new File(pcmFileTemp.getAbsolutePath().replace(".pcm", ".info"));
            File aacFileTemp = new File(pcmFileTemp.getAbsolutePath().replace(".pcm", ".aac"));
            int pcmLength = (int) (srcDuration
                    * (sampleRateInHz / 1000F) * channel_count * 2);
            int infoDataLength = 4 + pcmLength / 4 / sampleRateInHz * 8;
            int aacLength = (int) (srcDuration / 1000F * (bitRate / 8));

            isClipSuccess = clipFile(pcmFileTemp, pcmLength) && clipFile(infoTemp, infoDataLength) && clipFile(aacFileTemp, aacLength);

        }
        return isClipSuccess;
    }

    /**
     * Copies the first clipLength bytes into "<path>.temp", deletes the original and renames the
     * copy into its place. A file shorter than clipLength is copied whole; a missing file or a
     * negative length returns false with nothing changed.
     */
    public static boolean clipFile(File file, int clipLength) {
        boolean isClipedSuccess = false;
        if (!file.exists() || clipLength < 0) {
            return isClipedSuccess;
        }
        if (file.length() < clipLength) {
            clipLength = (int) file.length();
        }
        File copyFile = new File(file.getAbsolutePath() + ".temp");
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(copyFile));
            int mClipedLength = clipLength;
            byte[] bytes = new byte[1024];
            int len = 0;
            // Each read asks for at most the bytes still needed; when none remain it asks for 0,
            // gets 0 back and the loop ends, and end of file (-1) ends it as well.
            while ((len = bufferedInputStream.read(bytes, 0, mClipedLength >= bytes.length ? bytes.length : mClipedLength)) > 0) {
                bufferedOutputStream.write(bytes, 0, len);
                mClipedLength -= len;
            }
            file.delete();
            copyFile.renameTo(file);
            isClipedSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (copyFile.exists()) {
                copyFile.delete();
            }
            isClipedSuccess = false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isClipedSuccess;
    }

    /**
     * Moves the temp trio to a fresh UUID name in the download directory, then fills in the
     * record. filePath and aacFilePath both end up on the .aac file, the size is the .aac size in
     * MB, and the duration comes from the moved PCM file.
     */
    public static void saveRecordFile(LiveRecord mLiveRecord,String name){
        File tempRecord = new File(mLiveRecord.getFilePath());
        File saveFile = new File(Config.getDownloadDir(), UUID.randomUUID().toString() + ".pcm");
        File tempInfoFile = new File(mLiveRecord.getFilePath().replace(".pcm", ".info"));
        File infoDataSaveFile = new File(saveFile.getAbsolutePath().replace(".pcm", ".info"));
        File tempAacFile = new File(mLiveRecord.getFilePath().replace(".pcm", ".aac"));
        File aacSaveFile = new File(saveFile.getAbsolutePath().replace(".pcm", ".aac"));
        tempAacFile.renameTo(aacSaveFile);
        tempRecord.renameTo(saveFile);
        tempInfoFile.renameTo(infoDataSaveFile);

        mLiveRecord.setWorks_name(name);
        mLiveRecord.setRecordInfoPath(infoDataSaveFile.getAbsolutePath());
        mLiveRecord.setFilePath(aacSaveFile.getAbsolutePath());
        mLiveRecord.setAacFilePath(aacSaveFile.getAbsolutePath());
        mLiveRecord.setWorks_size(getWorks_Size(aacSaveFile));
        // saveFile is the .pcm file, so the duration is measured from the PCM length even though
        // the variable is named for AAC.
        int aacDuration = getDuration(saveFile);
        mLiveRecord.setWorks_duration_in_ms(aacDuration);
    }

    /**
     * Returns 0 when no temp file exists.
     */
    public static int getTempFileDuration(Context context) {
        int duration = 0;
        File tempFile = new File(getRecordTempFilePath(context));
        if (tempFile.exists()) {
            duration = getDuration(tempFile);
        }
        return duration;
    }

    /**
     * The extension picks the byte rate, and any other extension gives 0. For example, a
     * 352800-byte .pcm gives 352800/176400 = 2 s, so 2000 ms, and a 16000-byte .aac gives
     * 16000/8000 = 2000 ms; fractions of a millisecond are dropped.
     */
    public static int getDuration(File file) {
        int duration = 0;
        if (file.getAbsolutePath().endsWith(".pcm")) {
            duration = (int) (file.length()
                    / (sampleRateInHz
                     * channel_count
                     * 2F) * 1000F);
        } else if (file.getAbsolutePath().endsWith(".aac")) {
            duration = (int) (file.length()
                    / (bitRate / 8F) * 1000F);
        }
        return duration;
    }

    /**
     * Size in MiB rounded to two decimals; for example, 1000000 bytes gives 0.9537, then
     * round(95.37) = 95, so 0.95.
     */
    public static float getWorks_Size(File file) {
        float f = file.length() / (float) (1024 * 1024);

        float r = (Math.round(f * 100)) / 100F;
        Log.d("works", "file length :  " + file.length() + "      getWorks_Size f : " + f + "    r:" + r);
        return r;
    }
}
