package hc.x.speech;

import android.media.AudioFormat;

import hc.x.tools.DBLog;

import org.xiph.speex.AudioFileWriter;
import org.xiph.speex.SpeexDecoder;

/**
 * The Speex codec (narrowband, mono, 16-bit PCM), handed on to JSpeex.
 */
public class Speex {
	public static final int HEADER_SIZE = 80;
	public static final int FRAME_SAMPLES = 160;
	private static final int DEFAULT_COMPRESSION = 4;
	/** The encoder's quality. */
	public static int compression = DEFAULT_COMPRESSION;
	private static int sampleRate = 8000;
	private static SpeexDecoder decoder = null;

	public static int getCompression() {
		return compression;
	}

	public static void init(int rate) {
		sampleRate = rate;
	}

	public static int getSampleRate() {
		return sampleRate;
	}

	public static int getAudioEncoding() {
		return AudioFormat.ENCODING_PCM_16BIT;
	}

	public static int getChannelConfig() {
		return AudioFormat.CHANNEL_IN_MONO;
	}

	/**
	 * The Speex header of a file of fixed-size frames: its bit rate gives the encoded bytes a frame.
	 */
	public static byte[] buildHeader(int rate, int encodedFrameBytes) {
		byte[] header = AudioFileWriter.buildSpeexHeader(rate, 0, 1, false, 1);
		AudioFileWriter.writeInt(header, 52, encodedFrameBytes * 8 * rate / FRAME_SAMPLES);
		return header;
	}

	/**
	 * Reads a header built by buildHeader and readies the decoder for its stream.
	 */
	public static synchronized SpeexHeaderInfo parseHeaderInfo(byte[] header) {
		int rate = readInt(header, 36);
		int channels = readInt(header, 48);
		int frameSamples = readInt(header, 56);
		int bitrate = readInt(header, 52);
		decoder = new SpeexDecoder();
		decoder.init(readInt(header, 40), rate, channels, false);
		return new SpeexHeaderInfo(rate, channels, bitrate * frameSamples / (8 * rate));
	}

	/**
	 * Decodes one encoded frame into out; gives the samples written.
	 */
	public static synchronized int decode(byte[] in, short[] out, int size) {
		try {
			decoder.processData(in, 0, size);
			return decoder.getProcessedData(out, 0);
		} catch (Exception e) {
			DBLog.e("Speex decode: " + e);
			return 0;
		}
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}
}
