/*
 * Copy callbacks: size, running byte count, then finish or error.
 */
package hc.x.api;

public interface CopyFileListener<T> {
	void onCreate(int all, T data);

	void update(long current, T data);

	void onFinish(T data);

	void onError(T data);
}
