package com.dalradex.testrio;

import com.dalradex.glfoo.math.Vector3;

import java.util.List;

/**
 * Skinned vertex: its position is the bias-weighted sum of numWeights consecutive weights,
 * starting at firstWeight.
 */
public class MD5Vertex {
    
    /*
     * Information about a MD5Vertex
     * 
     * vert index u v weight_id num_weights 
     */

    private int index;
    private Vector3 wv;
    private int firstWeight;
    private int numWeights;
    
    public MD5Vertex(int index, int weightIndex, int weightElem) {
        this.firstWeight = weightIndex;
        this.numWeights = weightElem;
        this.index = index;
        this.wv = new Vector3();
    }

    public void recalculatePosition(MD5Mesh m, List<MD5Weight> weights, MD5Frame joints) {  
        // Get the current frame normal
        Vector3 normal = m.getNormal(index);
        Vector3 rotation = null;
        if (normal != null) {
            // Sums the bind normal as each weight's joint turns it, scaled by the weight's bias.
            rotation = new Vector3();
        }
        double x = 0;
        double y = 0;
        double z = 0;
        
        for (int i = 0; i < numWeights; i++) {
            // set the current weight
            MD5Weight w = weights.get(firstWeight+i);
            // get the weight's joint
            MD5Joint j = joints.getJoint(w.getJoint());
            // calculate the position of the weight given the weight position, joint position, and joint orientation
            j.getOrientation().rotatePoint(w.getPosition(), wv);
            // most of the time our joints only apply to our position.
            // but what if we are bind-position normals? we need to rotate these too!
            if (rotation != null) {
                rotation.addMe(j.getOrientation().rotatePoint(normal).multiply(w.getBias()));
            }
            Vector3 jointPos = j.getPos();
            // Each weight adds (joint position + rotated weight offset) * bias. For example, two
            // weights with bias 0.5 that give points at x=2 and x=4 yield x=3.
            x += (jointPos.getI()+wv.getI()) *  w.getBias();
            y += (jointPos.getJ()+wv.getJ()) *  w.getBias();
            z += (jointPos.getK()+wv.getK()) *  w.getBias();
        }
        m.setVertData(index, x, y, z);
        if (rotation != null) {
            rotation.normalize();
            m.setNormalData(index, rotation);
        }
    }

    public int getId() {
        return index;
    }
    
}
