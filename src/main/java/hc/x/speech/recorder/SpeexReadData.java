package hc.x.speech.recorder;

import java.util.Arrays;

public class SpeexReadData {
	public short[] ready;

	public SpeexReadData(short[] data, int length) {
		// Copies the first length samples; a longer length pads with zeros.
		ready = Arrays.copyOf(data, length);
	}
}
