/*
 * Plays a list of skeleton frames against the wall clock. Each frame lasts frameTime milliseconds,
 * and getFactor reports how much of the current frame has passed, so 20 ms into a 40 ms frame
 * gives 0.5. Call reset first so the timers start from now.
 */
package com.dalradex.testrio;

import java.util.List;

public class MD5Animation {
	List<MD5Frame> frames;
	String name;
	int currentFrame;
	double nextFrame;
	double frameRate;
	double lastTime;
	double frameTime;

	public MD5Animation(String name, int frameRate) {
		this.frameRate = frameRate;
		this.name = name;
		// Milliseconds per frame: a frame rate of 24 gives about 41.7 ms. A frame rate of 0 gives
		// Infinity rather than an exception.
		this.frameTime = 1000.0 / frameRate;
		this.currentFrame = 0;
		this.lastTime = 0;
	}


	public void setFrames(List<MD5Frame> frames) {
		this.frames = frames;
	}

	public void reset() {
		this.nextFrame = System.currentTimeMillis() + frameTime;
		this.lastTime = System.currentTimeMillis();
		this.currentFrame = 0;
	}

	/**
	 * Moves on at most one frame per call. With 10 frames it returns indices 0 to 8, then null.
	 */
	public MD5Frame getCurrentFrame() {
		if (System.currentTimeMillis() > nextFrame) {
			lastTime = System.currentTimeMillis();
			nextFrame = System.currentTimeMillis() + frameTime;
			currentFrame++;
		}

		if(currentFrame >= frames.size() - 1) {
			return null;
		}

		return frames.get(currentFrame);
	}

	public MD5Frame getNextFrame() {
		if(currentFrame >= frames.size() - 1) {
			return null;
		}

		return frames.get(currentFrame + 1);
	}
	
	public double getFactor() {
		return (System.currentTimeMillis() - lastTime)/frameTime;
	}
}
