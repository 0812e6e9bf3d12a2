/*
 * Feeds interleaved 16-bit PCM to an Android MediaCodec AAC encoder and writes each encoded frame
 * to a buffered file stream, with a 7-byte ADTS header in front. offerEncoder copies samples into
 * the codec's input buffers and drains finished output after each step. close queues an
 * end-of-stream marker, drains the rest, then frees the codec and the file. encodedFrames is the
 * running count that gives each input buffer its timestamp, and both public methods are
 * synchronized so they never interleave on the codec.
 */
package com.prirovio.audiorecord;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes the recorder's PCM samples (44100 Hz, stereo, 16 bit) to an AAC file of ADTS frames at
 * 64 kbit/s. With append set, a resumed recording is added to the end of the existing file.
 */
public class AudioEncoder {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 2;

    private MediaCodec mediaCodec;
    private OutputStream outputStream;
    /**
     * Shared by every drain call; it is only read after dequeueOutputBuffer returns a valid index.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Counts stereo sample frames queued so far, not AAC frames; it only grows, so timestamps rise
     * across calls.
     */
    private long encodedFrames;

    public AudioEncoder(String aacFilePath, boolean append) {
        try {
            // The file is opened before the codec, so it stays open even when codec setup fails,
            // and close() is still needed to release it.
            outputStream = new BufferedOutputStream(new FileOutputStream(aacFilePath, append));
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException | RuntimeException e) {
            Log.e("AudioEncoder", "encoder not available", e);
            // With a null codec, offerEncoder drops all samples and close only closes the file.
            mediaCodec = null;
        }
    }

    public synchronized void offerEncoder(short[] samples) {
        if (mediaCodec == null) return;
        // Two bytes per sample in little-endian order, the layout of 16-bit PCM on the codec side.
        ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(samples);
        while (pcm.hasRemaining()) {
            // Waits up to 10 ms for an input buffer. When none comes, the loop drains output and
            // tries again, so the call blocks until the codec takes all samples.
            int inIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                ByteBuffer input = mediaCodec.getInputBuffer(inIndex);
                input.clear();
                // A sample array larger than one input buffer is split over several buffers.
                int size = Math.min(input.remaining(), pcm.remaining());
                // slice() starts at pcm's current position, so limiting it to size copies just the
                // next unsent bytes.
                ByteBuffer chunk = pcm.slice();
                chunk.limit(size);
                input.put(chunk);
                pcm.position(pcm.position() + size);
                // The timestamp in microseconds comes from the frames sent before this buffer;
                // after 44100 frames it is 1,000,000.
                mediaCodec.queueInputBuffer(inIndex, 0, size, encodedFrames * 1000000L / SAMPLE_RATE, 0);
                // Bytes are divided by 4 per stereo frame; for example, 4096 bytes add 1024
                // frames.
                encodedFrames += size / (2 * CHANNEL_COUNT);
            }
            // Draining with timeout 0 after every buffer keeps the output side from filling up
            // while input is still offered.
            drain(0);
        }
    }

    private void drain(long timeoutUs) {
        int outIndex;
        // The loop ends at the first negative index, which also covers the format-changed and
        // try-again codes.
        while ((outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, timeoutUs)) >= 0) {
            // Codec config buffers are not written, because each ADTS header carries the stream
            // configuration itself.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0) {
                ByteBuffer output = mediaCodec.getOutputBuffer(outIndex);
                // The ADTS length includes the 7 header bytes, so the header is filled only after
                // the array has its full size.
                byte[] frame = new byte[bufferInfo.size + 7];
                writeAdtsHeader(frame);
                output.position(bufferInfo.offset);
                output.get(frame, 7, bufferInfo.size);
                try {
                    outputStream.write(frame);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Every dequeued buffer goes back to the codec, skipped config buffers included, so
            // output buffers are not used up.
            mediaCodec.releaseOutputBuffer(outIndex, false);
        }
    }

    /**
     * ADTS header for AAC LC, 44100 Hz (index 4), two channels.
     */
    private void writeAdtsHeader(byte[] frame) {
        int length = frame.length;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (((2 - 1) << 6) + (4 << 2) + (CHANNEL_COUNT >> 2));
        // The 13-bit frame length spans bytes 3 to 5. For 207 bytes, byte 3 gets 0 from length >>
        // 11, byte 4 gets 25, and the top three bits of byte 5 get 7.
        frame[3] = (byte) (((CHANNEL_COUNT & 3) << 6) + (length >> 11));
        frame[4] = (byte) ((length & 0x7FF) >> 3);
        frame[5] = (byte) (((length & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }

    public synchronized void close() {
        if (mediaCodec != null) {
            // If no input buffer frees within 10 ms, no end-of-stream marker is sent and the drain
            // below does not wait.
            int inIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                mediaCodec.queueInputBuffer(inIndex, 0, 0, encodedFrames * 1000000L / SAMPLE_RATE,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            // After the end of stream, waits for the samples the codec still holds.
            drain(inIndex >= 0 ? 10000 : 0);
            // The codec is stopped before it is released, and the field is nulled so a second
            // close only touches the stream.
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
        try {
            // Closing the buffered stream also flushes its last frames to the file.
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
