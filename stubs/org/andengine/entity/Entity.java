// AndEngine stand-in.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** x and y are the entity's centre, and y points up. */
public class Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	private float mX, mY, mWidth, mHeight;
	private int mZIndex;

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public void attachChild(Entity pEntity) {
		// There is no parent check here; AndEngine's attachChild throws when the entity already
		// has a parent.
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public void detachSelf() {
		if(mParent != null)
			mParent.mChildren.remove(this);
		mParent = null;
	}

	public void sortChildren() {
		mChildren.sort(Comparator.comparingInt(pEntity -> pEntity.mZIndex));
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for(Entity child : mChildren)
			child.onUpdate(pSecondsElapsed);
	}

	/**
	 * Draws with no transform, visibility check or culling, unlike AndEngine's onDraw.
	 */
	public void onDraw(GLState pGLState, Camera pCamera) {
		preDraw(pGLState, pCamera);
		for(Entity child : mChildren)
			child.onDraw(pGLState, pCamera);
	}

	protected void preDraw(GLState pGLState, Camera pCamera) {
	}
}
