/*
 * Plays a Speex file by running a SpeexDecoder on a second thread and streaming its decoded frames
 * into an AudioTrack.
 */
package hc.x.speech.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import hc.x.speech.SpeexHeaderInfo;

public class SpeexTracker implements Runnable
{
	private SpeexDecoder	m_decoder	= null;
	private AudioTrack		m_tracker	= null;

	public SpeexTracker(String fileName)
	{
		m_decoder = new SpeexDecoder(fileName);
	}

	@Override
	public void run()
	{
		SpeexHeaderInfo info = m_decoder.getHeaderInfo();
		// A missing file or unreadable header gives null, and nothing plays.
		if (info != null)
		{
			int frequency = info.getRate();
			int channel = info.getChannels();
			// A channel count of 1 maps to mono, and any other count maps to stereo.
			if (channel == 1)
			{
				channel = AudioFormat.CHANNEL_OUT_MONO;
			}
			else
			{
				channel = AudioFormat.CHANNEL_OUT_STEREO;
			}
			int bufferSize = AudioTrack.getMinBufferSize(frequency, channel, AudioFormat.ENCODING_PCM_16BIT);
			m_tracker = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);
			// The flag is raised before the decoder thread starts, so the loop below cannot see it
			// down and exit before any frame is decoded.
			m_decoder.setIsRunning(true);
			new Thread(m_decoder).start();
			

			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			m_tracker.play();
			short data[] = null;
			// | and not ||: the data is fetched while the decoder still runs, and the flag is read first
			// so that the frames decoded before it fell are still fetched.
			while (m_decoder.isRunning() | (data = m_decoder.getData()) != null)
			{
				if (data != null)
				{
					m_tracker.write(data, 0, data.length);
				}else{
					try {
						// The queue is empty while decoding goes on, so the loop waits 50 ms
						// instead of spinning.
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// The track is stopped and released only after the decoder has finished and its queue
			// is drained.
			m_tracker.stop();
			m_tracker.release();
		}
	}
}
