/*
 * Holds one skeleton joint: a name, an optional parent link, a position and an orientation.
 */
package com.dalradex.testrio;

import com.dalradex.glfoo.math.Quaternion;
import com.dalradex.glfoo.math.Vector3;

public class MD5Joint {
    private String name;
    private MD5Joint parent;
    private Vector3 position;
    private Quaternion orientation;

    public MD5Joint(String name, MD5Joint parent,Vector3 pos, Quaternion o) {
        this.name = name;
        this.parent = parent;
        this.position = pos;
        this.orientation = o;
    }

    public Vector3 getPos() {
        return position;
    }

    public String getName() {
        return name;
    }

    public Quaternion getOrientation() {
        return orientation;
    }

	/**
	 * A null parent marks a root joint.
	 */
	public boolean hasParent() {
        if(parent != null) {
            return true;
        }

        return false;
    }

    public MD5Joint getParent() {
        return this.parent;
    }

    /**
     * Writes the blend into this joint's own position and orientation objects rather than new
     * ones, so any code holding those objects sees the new pose.
     */
    public void interpolate(MD5Joint oj, MD5Joint nj, double factor) {
        this.position.linearInterpolate(oj.getPos(), nj.getPos(), factor);
        this.orientation.normalizedLinearInterpolate(oj.getOrientation(), nj.getOrientation(), factor);
    }
}
