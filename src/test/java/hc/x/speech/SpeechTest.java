/*
 * Feeds a 440 Hz sine of amplitude 8000, at 8000 samples per second, into the recorder through
 * ShadowAudioRecord, and collects every byte written to an AudioTrack. Tests record into voice.spx
 * through SpeechEngine and wait for its write-over state. They then play the file back and compare
 * the played sample count and RMS with what was recorded. Other tests cover the time limit, a file
 * that cannot be opened and a recorder that cannot start.
 */
package hc.x.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;

import hc.x.speech.recorder.SpeexRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** Voice messages: a tone recorded into a Speex file and played back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechTest.ShortWritingAudioTrack.class)
public class SpeechTest {
	/**
	 * A sine with peak 8000 has an RMS of 8000/√2, about 5657.
	 */
	private static final double TONE_RMS = 8000 / Math.sqrt(2);
	/**
	 * Counts the samples handed to the recorder; the recorder thread adds to it while the test
	 * thread reads it.
	 */
	private final AtomicLong recorded = new AtomicLong();
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private volatile AudioTrack track;
	private String path;

	/** Robolectric drops AudioTrack.write(short[]): hand it on as little-endian bytes to the data listeners. */
	@Implements(AudioTrack.class)
	public static class ShortWritingAudioTrack extends ShadowAudioTrack {
		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			// Each short becomes two little-endian bytes, so the byte count returned is halved to
			// give shorts.
			ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN);
			bytes.asShortBuffer().put(data, offset, size);
			return native_write_byte(bytes.array(), 0, size * 2, format, blocking) / 2;
		}
	}

	/** A microphone that can't be opened. */
	@Implements(AudioRecord.class)
	public static class FailingAudioRecord {
		@Implementation
		protected int native_setup(Object a, Object b, int[] c, int d, int e, int f, int g, int[] h, Parcel i, long j,
				int k, int l) {
			// AudioRecord takes a non-zero result from native setup as a setup error.
			return -1;
		}
	}

	@Before
	public void feedTone() {
		path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.spx").getPath();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) {
					// The phase comes from the running count, so each read continues the wave of
					// the one before without a jump.
					buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (recorded.get() + i) / 8000));
				}
				recorded.addAndGet(size);
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			this.track = track;
			// Every written buffer is appended, so played.size() is twice the number of samples
			// played.
			played.write(data, 0, data.length);
		});
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Plays the file; gives the RMS of the played samples after checking their count. */
	private double playAndMeasure(long samples) throws Exception {
		SpeechEngine.getSpeechEngine().play(path);
		waitFor(() -> played.size() >= samples * 2);
		Thread.sleep(200);
		assertEquals(samples * 2, played.size());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
		ByteBuffer pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		double sum = 0;
		while (pcm.hasRemaining()) {
			double s = pcm.getShort();
			sum += s * s;
		}
		// The root of the mean square over all samples; the plain tone gives about 5657.
		return Math.sqrt(sum / samples);
	}

	@Test
	public void recordedToneIsPlayedBackWithItsLengthAndEnergy() throws Exception {
		SpeechEngine.setRecordingVoiceVolume(0);
		assertEquals("-1", SpeechEngine.startRecord(path));
		waitFor(() -> SpeechEngine.getRecordingVoiceVolume() > 0 && recorded.get() > 8000);
		assertEquals(0, SpeechEngine.getWriteOver());
		SpeechEngine.stopRecord();
		waitFor(() -> SpeechEngine.getWriteOver() == 1);
		// The recorder takes samples in blocks of 160, so the count is a multiple of 160.
		assertEquals(0, recorded.get() % 160);
		double rms = playAndMeasure(recorded.get());
		// Speex is lossy, so the level only has to come within 40% of the tone's.
		assertTrue("rms " + rms, rms > TONE_RMS * 0.6 && rms < TONE_RMS * 1.4);
	}

	@Test
	public void timeLimitEndsRecordingByItself() throws Exception {
		SpeechEngine.setRecordTimeLimit(200);
		try {
			assertEquals("-1", SpeechEngine.startRecord(path));
			waitFor(() -> SpeechEngine.getWriteOver() == 1);
		} finally {
			SpeechEngine.setRecordTimeLimit(60 * 1000);
		}
		// 200 ms at 8000 samples per second is 1600 samples, which is ten blocks of 160.
		assertEquals(1600, recorded.get());
		// Through a pipe that holds back the last seven frames until the first three are heard.
		byte[] file = Files.readAllBytes(new File(path).toPath());
		String pipe = path + ".pipe";
		assertEquals(0, new ProcessBuilder("mkfifo", pipe).start().waitFor());
		SpeechEngine.getSpeechEngine().play(pipe);
		try (OutputStream out = new FileOutputStream(pipe)) {
			// Playback has to begin from this first part alone, before the rest is written.
			out.write(file, 0, Speex.HEADER_SIZE + 60);
			out.flush();
			waitFor(() -> played.size() > 0);
			out.write(file, Speex.HEADER_SIZE + 60, file.length - Speex.HEADER_SIZE - 60);
		}
		// All 1600 samples, 3200 bytes, come out once the rest of the file has arrived.
		waitFor(() -> played.size() == 3200);
	}

	@Test
	public void fileThatCannotBeOpenedEndsRecordingAsFailed() throws Exception {
		assertEquals("-1", SpeechEngine.startRecord(path + "/none.spx"));
		SpeexRecorder recorder = SpeechEngine.getSpeechEngine().recorderInstance;
		SpeechEngine.stopRecord();
		// The recorder itself reports -1, while the engine's getWriteOver reports 1, as it does
		// for a normal end.
		waitFor(() -> recorder.getWriteOverState() == -1);
		assertEquals(1, SpeechEngine.getWriteOver());
	}

	@Test
	@Config(shadows = FailingAudioRecord.class)
	public void recorderThatCannotStartGivesOne() {
		// Across these tests, startRecord returns "1" when the microphone fails and "-1" when
		// recording starts.
		assertEquals("1", SpeechEngine.startRecord(path));
		assertEquals(1, SpeechEngine.getWriteOver());
	}
}
