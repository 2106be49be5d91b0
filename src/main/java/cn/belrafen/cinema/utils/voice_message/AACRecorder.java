/*
 * Records microphone audio as mono PCM at 44.1 kHz and encodes it to AAC, writing each frame with
 * a 7-byte ADTS header to the given file. start() spawns a reader thread that sets up AudioRecord,
 * the MediaCodec encoder and the output stream, then passes a copy of each read buffer through a
 * bounded queue to a writer thread running WriterTask. The writer encodes and writes until
 * recording stops, the reader thread has ended and the queue is empty, then sends end of stream
 * and calls release(). stop() only clears the recording flag, and the first error goes to the
 * optional Handler as ERROR_TYPE.
 */
package cn.belrafen.cinema.utils.voice_message;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

public class AACRecorder {

    public static final String TAG = "AACRecorder_tag";

    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 1;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // 单声道：MONO,双声道：STEREO
    private static final PCMFormat pcmFormat = PCMFormat.PCM_16BIT;

    /**
     * initRecorder rounds the AudioRecord buffer up to a whole multiple of this many samples.
     */
    private static final int FRAME_SAMPLES = 160; //声音一帧采样点数
    /**
     * getVolume clamps the RMS volume to this ceiling.
     */
    private static final int MAX_VOLUME = 2000;
    /**
     * Wait for each output poll, in microseconds (10 ms).
     */
    private static final long TIMEOUT_US = 10000L;

    /**
     * What value is sent to errorHandler when reading or writing fails.
     */
    public static final int ERROR_TYPE = 22;

    private File outputFile;
    private MediaCodec encoder;
    private MediaCodec.BufferInfo bufferInfo;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private Handler errorHandler;

    //AudioRecord variables
    private AudioRecord audioRecord = null;
    private int bufferSize;
    private short[] pcmBuffer;
    private int volume;


    /**
     * Value ADTSUtils returns for SAMPLE_RATE, passed into every ADTS header.
     */
    private int sampleRateType;
    /**
     * Wall-clock start in microseconds; presentation timestamps are measured from it.
     */
    private long startTime;
    private ArrayBlockingQueue<byte[]> dataQueue;
    private BufferedOutputStream outputStream;
    /**
     * Volatile because the reader thread, the writer thread and stop() all read or write it.
     */
    private volatile boolean mIsRecording = false;
    private boolean paused;
    /**
     * Once set, no further error message is sent; nothing in this class clears it.
     */
    private boolean errorSent;

    private Thread writerThread;
    private Thread readerThread;

    private OnRecordDataListener recordDataListener;

    public AACRecorder(File file) {
        this.outputFile = file;
    }

    private class WriterTask implements Runnable {

        @Override
        public void run() {
            // Keeps running after stop() until the reader thread has ended and the queue is empty,
            // so chunks already read are still encoded before release() closes the file.
            while (mIsRecording || readerThread.isAlive() || !dataQueue.isEmpty()) {
                encodeAndWriteFrame();
            }
            // An empty chunk marks the end of stream, so the encoder hands out its last frames.
            dataQueue.offer(new byte[0]);
            encodeAndWriteFrame();
            release();
        }
    }

    /**
     * Takes one queued chunk, feeds it to the encoder, then drains ready output; with an empty
     * queue it returns at once without touching the encoder.
     */
    private void encodeAndWriteFrame() {
        byte[] data = takePcmChunk();
        if (data != null) {
            // A timeout of -1 blocks until an input buffer is free.
            int inputBufferIndex = encoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.limit(data.length);
                inputBuffer.put(data);
                // For example, a chunk queued 2.5 s after start gets 2,500,000 µs.
                long presentationTimeUs = new Date().getTime() * 1000L - startTime;
                encoder.queueInputBuffer(inputBufferIndex, 0, data.length, presentationTimeUs,
                        data.length == 0 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            }

            // Drains every ready output frame and stops once nothing arrives within TIMEOUT_US, or,
            // for the end-of-stream chunk, once the encoder's last frame is out.
            int outputBufferIndex = dequeueOutput(data.length == 0);
            while (outputBufferIndex >= 0) {
                int outBitsSize = bufferInfo.size;
                // outData holds the header in its first 7 bytes and the encoded payload from index
                // 7 on.
                int outPacketSize = outBitsSize + 7;    // 7 is ADTS size
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + outBitsSize);
                byte[] outData = new byte[outPacketSize];
                ADTSUtils.addADTStoPacket(sampleRateType, outData, outPacketSize);

                outputBuffer.get(outData, 7, outBitsSize);
                outputBuffer.position(bufferInfo.offset);

                try {
                    // Codec config data and empty buffers are not audio frames.
                    if (outBitsSize > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        outputStream.write(outData, 0, outData.length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Clearing the flag ends the reader loop; the writer then finishes the queue
                    // and releases.
                    mIsRecording = false;
                    if (errorHandler != null && !errorSent) {
                        errorSent = true;
                        errorHandler.sendEmptyMessage(ERROR_TYPE);
                    }
                }
                // Each dequeued output buffer must go back to the codec, or it runs out of output
                // buffers.
                encoder.releaseOutputBuffer(outputBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
                outputBufferIndex = dequeueOutput(data.length == 0);
            }
        }
    }

    /**
     * Outside end of stream, any negative result, including buffer-change and timeout codes, is
     * returned and ends the caller's drain loop. At end of stream it keeps polling until a real
     * buffer arrives, refreshing outputBuffers when the codec reports they changed.
     */
    private int dequeueOutput(boolean endOfStream) {
        int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        while (endOfStream && index < 0) {
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = encoder.getOutputBuffers();
            }
            index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        }
        return index;
    }

    /**
     * Returns null instead of blocking when the queue is empty, so the writer's loop can recheck
     * its exit condition; an interrupt also yields null.
     */
    private byte[] takePcmChunk() {
        try {
            return dataQueue.isEmpty() ? null : dataQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private MediaCodec createEncoder() throws IOException {
        MediaCodec encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, CHANNEL_COUNT);

        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 30000);

        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return encoder;
    }

    /**
     * Example, assuming 2 bytes per frame: a minimum of 3528 bytes is 1764 samples, 1764 % 160 =
     * 4, so 156 samples are added, giving 1920 samples or 3840 bytes.
     */
    private void initRecorder() throws IOException {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, pcmFormat.getAudioFormat());
        sampleRateType = ADTSUtils.getSampleRateType(SAMPLE_RATE);
        // Round bufferSize up to a whole number of FRAME_SAMPLES frames
        int frameBytes = pcmFormat.getBytesPerFrame();
        int frameBufSamples = bufferSize / frameBytes;
        int padSamples = frameBufSamples % FRAME_SAMPLES;       //查看buf大小除一帧采样点数后的余数
        if (padSamples != 0) {
            bufferSize = (frameBufSamples + (FRAME_SAMPLES - padSamples)) * frameBytes;     //将buf大小转换为和补足一帧的采样点数后相匹配的值
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                pcmFormat.getAudioFormat(), bufferSize);

        // Sized to hold one full buffer of samples per read.
        pcmBuffer = new short[bufferSize / frameBytes];
    }


    /**
     * 向队列存放pcm编码数据
     *
     * @param data
     */
    private void enqueuePcm(byte[] data) {
        try {
            dataQueue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops only an initialized recorder, but always releases it and clears the field.
     */
    private synchronized void releaseAudioRecord() {
        if (audioRecord != null) {
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }


    /**
     * Deletes a file, or a directory after recursively deleting its entries.
     */
    public static void deleteFile(String file) {
        File f = new File(file);
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else {
                String[] list = f.list();
                for (String file1 : list) {
                    deleteFile(file + File.separator + file1);
                }
                f.delete();
            }
        }
    }

    /**
     * Little-endian, two bytes per sample: 0x0102 becomes bytes 0x02, 0x01; null gives null.
     */
    public static byte[] shortToBytes(short[] src) {
        if (src == null) return null;

        byte[] dest = new byte[src.length * 2];
        ByteBuffer bb = ByteBuffer.wrap(dest);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer bs = bb.asShortBuffer();
        bs.put(src);

        return dest;
    }


    /**
     * Example: samples {3, 4} give sum 25, mean 12.5, square root 3.53, stored as 3; with readSize
     * 0 the previous volume is kept.
     */
    protected void calculateRealVolume(short[] buffer, int readSize) {
        //RMS（Root mean square）
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i]; //平方求和
        }

        if (readSize > 0) {
            double amplitude = sum / readSize; //均值
            volume = (int) Math.sqrt(amplitude);
        }

    }

    public int getRealVolume() {
        return volume;
    }

    //此处得到的音量范围根据配置的最大音量值而定，范围0~MAX_VOLUME
    public int getVolume() {
        if (volume >= MAX_VOLUME) {
            return MAX_VOLUME;
        }
        return volume;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * 开始录音
     */
    public void start() {
        PkLog.d(TAG, "---AACRecorder   start      mIsRecording --->" + mIsRecording);
        // A second call while recording, or while the AudioRecord is still recording, does
        // nothing.
        if (mIsRecording) {
            return;
        }
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            return;
        }
        mIsRecording = true;
        new Thread() {

            boolean isAudioRecordFailure = false;

            @Override
            public void run() {

                try {
                    //初始化器件
                    initRecorder();
                    //初始化编码器
                    encoder = createEncoder();
                    outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), 200 * 1024);
                    startTime = new Date().getTime() * 1000L;
                    audioRecord.startRecording(); //启动AudioRecord
                    // The queue is created only after every step above succeeds, so the writer
                    // never sees it null.
                    dataQueue = new ArrayBlockingQueue<byte[]>(10);
                } catch (Exception e) {
                    PkLog.d(TAG, "---AACRecorder   Exception --->" + e.toString());
                    e.printStackTrace();
                    mIsRecording = false;
                    // Frees whatever was set up before the failure.
                    release();
                    return;
                }

                if (encoder != null) {
                    encoder.start();
                    inputBuffers = encoder.getInputBuffers();
                    outputBuffers = encoder.getOutputBuffers();
                    bufferInfo = new MediaCodec.BufferInfo();
                    // WriterTask waits on this thread, so queued chunks are not lost when stop()
                    // is called.
                    readerThread = Thread.currentThread();
                    writerThread = new Thread(new WriterTask());
                    writerThread.start();
                }

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (mIsRecording) {

                    // Blocks until a buffer of samples is read, or returns a count or an error
                    // code.
                    int numberOfShort = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);

                    // read() may return an error code; report it once and stop recording
                    if (numberOfShort == AudioRecord.ERROR_BAD_VALUE || numberOfShort == AudioRecord.ERROR_INVALID_OPERATION) {
                        if (errorHandler != null && !errorSent) {
                            errorSent = true;
                            errorHandler.sendEmptyMessage(ERROR_TYPE);
                        }
                        mIsRecording = false;
                        isAudioRecordFailure = true;
                        continue;
                    }

                    if (numberOfShort > 0) {
                        // While paused, reading continues so the recorder keeps draining, but
                        // nothing is queued, measured or reported.
                        if (!paused) {

                            // pcmBuffer is reused by the next read, so the queue needs its own
                            // copy.
                            short[] buffCopy = new short[numberOfShort];
                            System.arraycopy(pcmBuffer, 0, buffCopy, 0, numberOfShort);
                            // 向队列存放pcm编码数据
                            enqueuePcm(shortToBytes(buffCopy));

                            //保证音量范围一直是动态变化的
                            calculateRealVolume(pcmBuffer, numberOfShort);

                            if (recordDataListener != null) {
                                recordDataListener.onRecordData(pcmBuffer, numberOfShort);
                            }
                        }
                    } else if (errorHandler != null && !errorSent) {
                        errorSent = true;
                        errorHandler.sendEmptyMessage(ERROR_TYPE);
                        mIsRecording = false;
                        isAudioRecordFailure = true;
                    }
                }
            }
        }.start();
    }

    /**
     * 录音停止
     */
    public void stop() {
        PkLog.d(TAG, "---AACRecorder   stop   from   other --->");
        // Resetting paused keeps a paused recorder from reading on without queueing.
        paused = false;
        mIsRecording = false;
    }


    /**
     * 释放资源
     */
    public void release() {
        //关闭流
        try {
            // Flush and close are nested in finally blocks so the stream is dropped even if either
            // throws.
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }
        //释放AudioRecord
        if (audioRecord != null) {
            releaseAudioRecord();
        }
        //释放编码器
        if (encoder != null) {
            // The encoder is stopped and released last, after the file is closed.
            encoder.stop();
            encoder.release();
            encoder = null;
        }
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setOnRecordDataListener(OnRecordDataListener dataListener) {
        recordDataListener = dataListener;
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public interface OnRecordDataListener {
        void onRecordData(short[] buff, int readSize);
    }

}
