/*
 * Callback for the home screens' scroll offsets, offset steps and pixel offsets.
 */
package talsaria.lwp.wolvesinwinter;

public interface IOffsetsChanged {
	void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset);
}
