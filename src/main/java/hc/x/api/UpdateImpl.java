/*
 * Two init hooks, one for the game and one for the platform.
 */
package hc.x.api;

public interface UpdateImpl {
	void initGame();

	void initPlatform();
}
