/*
 * Records microphone audio on its own thread. run waits until setRecording is called, writes an
 * 80-byte header, then encodes 160-sample frames and writes each one. It stops when recording is
 * turned off, the time limit is reached or a read fails. checkCanRecorder must succeed first, as
 * it builds the AudioRecord that run starts, stops and releases.
 */
package hc.x.speech.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import hc.x.speech.Speex;
import hc.x.speech.SpeechEngine;
import hc.x.tools.DBLog;

import org.xiph.speex.SpeexEncoder;

/**
 * Records from the microphone into a Speex file: the header, then fixed-size encoded frames.
 */
public class SpeexRecorder implements Runnable {
	public static int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;

	private final Object mutex = new Object();
	private final String fileName;
	private final int sampleRate;
	private volatile boolean isRecording = false;
	private boolean stopAsked = false;
	private volatile int writeOverState = 0;
	private AudioRecord recorder = null;

	public SpeexRecorder(String fileName, int sampleRate) {
		this.fileName = fileName;
		this.sampleRate = sampleRate;
	}

	public boolean checkCanRecorder() {
		try {
			int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding);
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioEncoding,
					Math.max(minSize, Speex.FRAME_SAMPLES * 2 * 10));
			return recorder.getState() == AudioRecord.STATE_INITIALIZED;
		} catch (Exception e) {
			DBLog.e("checkCanRecorder: " + e);
			return false;
		}
	}

	public void setRecording(boolean recording) {
		synchronized (mutex) {
			isRecording = recording;
			// Either call wakes run: true starts recording, while false before start lets run go
			// on with recording off, so the file holds only its header.
			stopAsked = !recording;
			mutex.notifyAll();
		}
	}

	public void closeRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	public int getWriteOverState() {
		return writeOverState;
	}

	public void setWriteOverState(int writeOverState) {
		this.writeOverState = writeOverState;
	}

	@Override
	public void run() {
		synchronized (mutex) {
			while (!isRecording && !stopAsked) {
				try {
					mutex.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		SpeexEncoder encoder = new SpeexEncoder();
		encoder.init(0, Speex.compression, sampleRate, 1);
		SpeexSimpleWriteClient writer = new SpeexSimpleWriteClient();
		writer.start(fileName);
		// The encoder reports its frame in bits; adding 7 rounds up to whole bytes, so 300 bits
		// give 38 bytes.
		int frameBytes = (encoder.getEncoder().getEncodedFrameSize() + 7) / 8;
		writer.writeTag(Speex.buildHeader(sampleRate, frameBytes), Speex.HEADER_SIZE);
		short[] frame = new short[Speex.FRAME_SAMPLES];
		byte[] encoded = new byte[Speex.FRAME_SAMPLES * 2];
		// The time limit counts the recorded frames, 20 ms each at 8000 Hz.
		long frames = (long) SpeechEngine.getSpeechEngine().recordTimeLimit * sampleRate / 1000 / Speex.FRAME_SAMPLES;
		recorder.startRecording();
		while (isRecording && frames-- > 0) {
			int read = 0;
			// A frame may take several reads to fill; a zero or negative result ends the attempt,
			// and the partial frame is dropped.
			while (read < frame.length) {
				int n = recorder.read(frame, read, frame.length - read);
				if (n <= 0) {
					break;
				}
				read += n;
			}
			if (read < frame.length) {
				break;
			}
			SpeechEngine.setRecordingVoiceVolume(volume(frame));
			encoder.processData(frame, 0, frame.length);
			writer.writeTag(encoded, encoder.getProcessedData(encoded, 0));
		}
		// Cleared here too, so callers see the end when the time limit or a failed read stopped
		// recording.
		isRecording = false;
		recorder.stop();
		closeRecorder();
		writer.stop();
	}

	/**
	 * The frame's loudness from 0 to 5, by its level in decibels.
	 */
	private static int volume(short[] frame) {
		double sum = 0;
		for (short s : frame) {
			sum += s * s;
		}
		// Root mean square floored at 1 keeps the decibels at zero or above. A mean of 1000 gives
		// 60 dB and level 3, and a full-scale 32767 gives about 90 dB and level 5.
		double db = 20 * Math.log10(Math.max(Math.sqrt(sum / frame.length), 1));
		return (int) Math.min(5, db / 18);
	}
}
