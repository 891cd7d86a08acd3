package talsaria.andengine;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Snowflakes that fall and sway within minX..maxX, back at the top once they leave the bottom.
public class ParticlesSnowflakes extends Entity {
	static final int FLAKES = 80;
	Random random = new Random();
	Sprite[] flakes = new Sprite[FLAKES];
	float[] fallSpeed = new float[FLAKES];
	float minX, maxX, screenHeight, touchRadius;

	public ParticlesSnowflakes(float snowScreenSide, float minX, float maxX, float screenHeight, ITextureRegion region, VertexBufferObjectManager vbom)
	{
		this.minX = minX;
		this.maxX = maxX;
		this.screenHeight = screenHeight;
		this.touchRadius = snowScreenSide / 5f;
		for(int i = 0; i < FLAKES; i++)
		{
			// 1% to 3% of the shorter screen side; larger flakes fall faster
			float size = snowScreenSide * (0.01f + 0.02f * random.nextFloat());
			flakes[i] = new Sprite(randomX(), random.nextFloat() * screenHeight, size, size, region, vbom);
			fallSpeed[i] = size * (2f + 2f * random.nextFloat());
			attachChild(flakes[i]);
		}
	}

	float randomX()
	{
		return minX + random.nextFloat() * (maxX - minX);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		for(int i = 0; i < FLAKES; i++)
		{
			Sprite flake = flakes[i];
			float x = flake.getX() + (float) Math.sin(flake.getY() / 100f + i) * flake.getWidth() * pSecondsElapsed;
			float y = flake.getY() - fallSpeed[i] * pSecondsElapsed;
			if(y < -flake.getHeight())
			{
				y = screenHeight + flake.getHeight();
				x = randomX();
			}
			flake.setPosition(Math.max(minX, Math.min(maxX, x)), y);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	// x and y are scene coordinates. Flakes nearer than touchRadius are pushed out to it.
	public void touch(float x, float y)
	{
		for(Sprite flake : flakes)
		{
			float dx = flake.getX() - x;
			float dy = flake.getY() - y;
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			if(distance > 0f && distance < touchRadius)
				flake.setPosition(x + dx * touchRadius / distance, y + dy * touchRadius / distance);
		}
	}
}
