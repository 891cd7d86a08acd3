package talsaria.andengine.shaders;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

// Rings of water spreading from a drop. u_resolution: surface size, then the drop centre in touch
// pixels with y from the top; u_time: time, -2 to 0, and the alive timer, 1 to 0.
public class ShaderScreenRipple extends ShaderProgram {
	static final String VERTEX_SHADER = """
		uniform mat4 u_modelViewProjectionMatrix;
		attribute vec4 a_position;
		attribute vec2 a_textureCoordinates;
		varying vec2 v_textureCoordinates;
		void main() {
			v_textureCoordinates = a_textureCoordinates;
			gl_Position = u_modelViewProjectionMatrix * a_position;
		}""";
	// The ring's radius grows from 0 to the surface's height as time goes from -2 to 0; the
	// look-up is shifted along the ring's normal, less as the ripple fades.
	static final String FRAGMENT_SHADER = """
		precision mediump float;
		uniform sampler2D u_texture_0;
		uniform vec4 u_resolution;
		uniform vec2 u_time;
		varying vec2 v_textureCoordinates;
		void main() {
			vec2 d = (gl_FragCoord.xy - vec2(u_resolution.z, u_resolution.y - u_resolution.w)) / u_resolution.y;
			float ring = length(d) - (u_time.x + 2.0) * 0.5;
			float wave = sin(ring * 60.0) * exp(-abs(ring) * 15.0) * 0.02 * u_time.y;
			gl_FragColor = texture2D(u_texture_0, v_textureCoordinates + d / max(length(d), 0.001) * wave);
		}""";

	public static int sUniformModelViewPositionMatrix = -1;
	public static int sUniformTexture0 = -1;
	public static int sUniformResolution = -1;
	public static int sUniformTime = -1;
	private static ShaderScreenRipple instance;

	private ShaderScreenRipple()
	{
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	public static ShaderScreenRipple getInstance()
	{
		if(instance == null)
			instance = new ShaderScreenRipple();
		return instance;
	}

	@Override
	protected void link(GLState pGLState)
	{
		GLES20.glBindAttribLocation(mProgramID, 0, "a_position");
		GLES20.glBindAttribLocation(mProgramID, 3, "a_textureCoordinates");
		super.link(pGLState);
		sUniformModelViewPositionMatrix = getUniformLocation("u_modelViewProjectionMatrix");
		sUniformTexture0 = getUniformLocation("u_texture_0");
		sUniformResolution = getUniformLocation("u_resolution");
		sUniformTime = getUniformLocation("u_time");
	}

	@Override
	public void bind(GLState pGLState)
	{
		super.bind(pGLState);
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrix, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0, 0);
	}
}
