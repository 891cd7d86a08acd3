// AndEngine stand-in.
package org.andengine.opengl.shader;

public class ShaderProgramManager {
	/**
	 * Does nothing here; AndEngine's manager keeps the program so it can be reloaded.
	 */
	public void loadShaderProgram(ShaderProgram pShaderProgram) {
	}
}
