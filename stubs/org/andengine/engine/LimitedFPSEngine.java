// AndEngine stand-in.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	/**
	 * The frame rate is ignored here; AndEngine's engine caps frames at it.
	 */
	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
	}
}
