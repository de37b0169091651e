/*
 * Holds one skin weight: an offset that its joint's orientation rotates and its joint's position
 * moves, the bias that scales that result in a vertex's sum, and the index of the joint it
 * follows.
 */
package com.dalradex.testrio;

import com.dalradex.glfoo.math.Vector3;

public class MD5Weight {
    
    /*
     * Information about a MD5Weight
     * 
     * weight i     id   bias   x     y     z
     */
    
    private Vector3 position;
    private double bias;
    private int joint;

    public MD5Weight(double x, double y, double z, double weightValue, int j) {
        this.position = new Vector3(x, y, z);
        this.bias = weightValue;
        this.joint = j;
    }

    public Vector3 getPosition() {
        return position;
    }
    
    public double getBias() {
        return bias;
    }
    
    public int getJoint() {
        return joint;
    }
}
