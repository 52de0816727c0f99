/*
 * Process-wide singleton that sets up the Speex codec and drives recording and playback of Speex
 * files. getSpeechEngine creates the instance on first call and initializes the codec, reading
 * back the sample rate that new recorders use. startRecord toggles recording through the shared
 * recorderInstance, and stopRecord only lowers that recorder's flag. SpeexSimpleWriteClient later
 * stores the write outcome on the recorder and clears the field, which getWriteOver reports to
 * callers. Results return as short code strings or as JSON.
 */
package hc.x.speech;

import android.app.Activity;

import hc.x.speech.recorder.SpeexRecorder;
import hc.x.speech.recorder.SpeexTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechEngine {

	private static SpeechEngine speechEngine = null;
	private Activity curActivity = null;
	private String recordingFileName = "";
	
	/**
	 * Set by SpeexSimpleWriteClient when opening or writing fails, and reset by its stop once
	 * reported.
	 */
	public static boolean isWriterError = false; // 文件写入是否出错
	//最长录音时间
	public int recordTimeLimit = 60 * 1000;
	//创建语音引擎
	private SpeechEngine() {
	}

	private static int m_sampleRate = 8000;
	private static final int DEFAULT_COMPRESSION = 4;

	// native encoder & decoder
	public static native int init(int compression, int sampleRate);

	public static native int getFrameSize();

	public static native int open(int compression);

	public static native byte[] encode(short[] lin);

	public static native short[] decode(byte[] encoded);

	public static native void destroy();

	public native int dbEncode(short lin[], int offset, byte[] encoded,
			int size);// short encoder


	/**
	 * Lazy creation with no locking; initSpeechEngine runs once, right after the instance is
	 * built.
	 */
	public static SpeechEngine getSpeechEngine() {
		if (speechEngine == null) {
			speechEngine = new SpeechEngine();
			speechEngine.initSpeechEngine();
		}
		return speechEngine;
	}
	
	public static void setRecordTimeLimit(int recordTimeLimit){
		SpeechEngine.getSpeechEngine().recordTimeLimit = recordTimeLimit;
	}
	
	//当前音量
	private int recordingVoiceVolume = 0;
	public static void setRecordingVoiceVolume(int recordingVoiceVolume){
		SpeechEngine.getSpeechEngine().recordingVoiceVolume = recordingVoiceVolume;
	}
	
	//获取录音声音大小
	public static float getRecordingVoiceVolume() {
		// The stored volume is scaled by 0.2, so a volume of 50 reads back as 10.0.
		return (float) (SpeechEngine.getSpeechEngine().recordingVoiceVolume * 0.2);
	}

	public String createRetJsonStr(int code, String ret) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("code", code);
			jsonObject.put("ret", ret);
		} catch (JSONException e) {
			e.printStackTrace();
			// Fixed text returned as is when building the JSON fails.
			return "{\"code\"=0,\"ret\"=\"Json error !!!\"}";
		}
		return jsonObject.toString();
	}

	public Activity getCurActivity() {
		return curActivity;
	}
	
	public String getRecordingFileName() {
		return recordingFileName;
	}

	public void setRecordingFileName(String recordingFileName) {
		this.recordingFileName = recordingFileName;
	}

	public void initSpeechEngine() {
		Speex.compression = Speex.getCompression();
		// The codec is asked for 8000 Hz, and the rate it reports back replaces m_sampleRate,
		// which startRecord passes to each new SpeexRecorder.
		Speex.init(m_sampleRate);
		m_sampleRate = Speex.getSampleRate();
		SpeexRecorder.audioEncoding = Speex.getAudioEncoding();
		SpeexRecorder.channelConfig = Speex.getChannelConfig();
	}

	public String pauseRecord() {
		// Always reports code -1 with an empty result.
		return this.createRetJsonStr(-1, "");
	}

	public void play(String path) {
		// An empty path does nothing; otherwise decoding and playback run on their own thread.
		if (!"".equals(path)) {
			SpeexTracker speexTrack = new SpeexTracker(path);
			new Thread(speexTrack).start();
		}
	}
	
	public SpeexRecorder recorderInstance = null;
	/**
	 * Works as a toggle: returns "-1" when recording started, "1" when checkCanRecorder refused,
	 * and "0" when an existing recorder was told to stop and dropped.
	 */
	public static String startRecord(String filePath) {
		String ret = "0";
		if (SpeechEngine.getSpeechEngine().recorderInstance == null) {
			SpeechEngine.getSpeechEngine().setRecordingFileName(filePath);
			
			SpeechEngine.getSpeechEngine().recorderInstance = new SpeexRecorder(
					filePath, m_sampleRate);
			//检验是否可以录音
			if (SpeechEngine.getSpeechEngine().recorderInstance.checkCanRecorder()) {
				Thread th = new Thread(SpeechEngine.getSpeechEngine().recorderInstance);
				//已经开始录音
				th.start();
				//可以录音
				SpeechEngine.getSpeechEngine().recorderInstance.setRecording(true);
				ret = "-1";
			} else {
				//不允许录音
				ret = "1";
				if(SpeechEngine.getSpeechEngine().recorderInstance!=null){
					SpeechEngine.getSpeechEngine().recorderInstance.closeRecorder();
					SpeechEngine.getSpeechEngine().recorderInstance = null;
				}
				
			}
		} else {
			// A call made while a recorder exists stops it and forgets it here, without waiting
			// for the writer.
			SpeechEngine.getSpeechEngine().recorderInstance.setRecording(false);
			SpeechEngine.getSpeechEngine().recorderInstance = null;
		}
		return ret;
	}
	/**
	 * Returns WRITE_OVER_ACTION_OVER (1) when there is no recorder or its state is 1, and
	 * WRITE_OVER_ACTION_NONE (0) otherwise, including state -1 while the recorder is still held;
	 * once SpeexSimpleWriteClient.stop clears the recorder, the answer is 1 whatever the outcome.
	 */
	public static int getWriteOver() {
		return (SpeechEngine.getSpeechEngine().recorderInstance != null && SpeechEngine.getSpeechEngine().recorderInstance
				.getWriteOverState() != WRITE_OVER_ACTION_OVER) ? WRITE_OVER_ACTION_NONE
				: WRITE_OVER_ACTION_OVER;
	}
	private static final int WRITE_OVER_ACTION_NONE = 0;
	private static final int WRITE_OVER_ACTION_OVER = 1;
	/**
	 * Leaves recorderInstance in place for the writer to clear, and always returns "1".
	 */
	public static String stopRecord() {
		if (SpeechEngine.getSpeechEngine().recorderInstance != null) {
			SpeechEngine.getSpeechEngine().recorderInstance.setRecording(false);
		}
		return "1";
	}
}
