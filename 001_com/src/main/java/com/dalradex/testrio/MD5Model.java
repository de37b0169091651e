/*
 * Gathers a model's meshes, its animations and one working pose frame, and skins and draws all
 * meshes together. A loader sizes it by joint and mesh count, fills it with addMesh and
 * addAnimation, and can replace the pose frame with setBaseFrame; computeBindPosition then skins
 * every mesh from that frame. updateAnimation overwrites that same frame with the blended
 * animation pose before skinning, so once it has run the frame no longer holds the rest pose. draw
 * and drawNormals both turn the model upright and space meshes apart along x.
 */
package com.dalradex.testrio;

import com.dalradex.glfoo.utils.IndexedVertexBufferObject;
import com.sun.opengl.util.texture.Texture;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.media.opengl.GL;

public class MD5Model {
    
    List<MD5Animation> anims;
    /**
     * Index of the selected animation in anims; it starts at 0 and nextAnim wraps it.
     */
    int anim;
    List<MD5Mesh> meshes;
    MD5Frame bindpos;
    
    Texture t;

    MD5Frame currentFrame;

    public MD5Model(int numJoints, int numMeshes) {
        this.bindpos = new MD5Frame(numJoints);
        // This sets capacity only, so addMesh must still add indices in rising order from 0.
        this.meshes = new ArrayList<MD5Mesh>(numMeshes);
        anims = new ArrayList<MD5Animation>();
    }
    
    public void computeBindPosition() {
        for (MD5Mesh m : meshes) {
            m.update(bindpos);
        }
    }

    public void addAnimation(MD5Animation currentAnimation) {
        anims.add(currentAnimation);
    }

    public void addMesh(int i, MD5Mesh currentMesh) {
        meshes.add(i, currentMesh);
    }

    public void setBindPos() {
        currentFrame = bindpos;
    }

    /**
     * Does nothing without an animation. A null current frame means the animation has run past its
     * end, so it is reset and the frame is fetched again. The pose between the current and the next
     * frame is written into the bind-pose frame, and the meshes are skinned from it.
     */
    public void updateAnimation() {
        if (anims.isEmpty()) {
            return;
        }
        currentFrame = anims.get(anim).getCurrentFrame();
        if (currentFrame == null) {
            anims.get(anim).reset();
        }
        currentFrame = anims.get(anim).getCurrentFrame();
        MD5Frame nextFrame = anims.get(anim).getNextFrame();

        
        bindpos.interpolate(currentFrame, nextFrame, anims.get(anim).getFactor());
        
        for (MD5Mesh m : meshes) {
            m.update(bindpos);
        }
    }

    public void draw(GL gl) {
        gl.glPushMatrix();
        // Two quarter turns reorient the model axes before drawing. The translation after each
        // mesh accumulates, so mesh k sits 50k units along the rotated x axis; the third mesh, for
        // example, sits at 100.
        gl.glRotated(90, 0, 0, -1);
        gl.glRotated(90, 0, -1, 0);
        
        for (MD5Mesh m : meshes) {
            m.draw(gl);
            
            gl.glTranslated(50, 0, 0);
        }
        gl.glPopMatrix();
    }
    
    public void drawNormals(GL gl) {
        gl.glPushMatrix();
        gl.glRotated(90, 0, 0, -1);
        gl.glRotated(90, 0, -1, 0);
        
        for (MD5Mesh m : meshes) {
            m.drawNormals(gl);
            
            gl.glTranslated(50, 0, 0);
        }
        gl.glPopMatrix();
    }
    
    /**
     * Builds a new buffer object per mesh on every call, from that mesh's current index, position,
     * texture and normal arrays.
     */
    public List<IndexedVertexBufferObject> getMeshVBOs() {
        LinkedList<IndexedVertexBufferObject> vbos = new LinkedList<IndexedVertexBufferObject>();
        
        for (MD5Mesh m : meshes) {
            IndexedVertexBufferObject vbo = new IndexedVertexBufferObject(m.getIndices());
            vbo.setVertexPositions(m.getPositions(), GL.GL_TRIANGLES);
            vbo.setTextureCoordinates(m.getTexCoords(), 2);
            vbo.setNormalData(m.getNormals());
            vbos.add(vbo);
        }
        
        return vbos;
    }

    public void setBaseFrame(MD5Frame joints) {
        this.bindpos = joints;
    }

    public void nextAnim() {
        this.anim ++;
        // Wraps back to the first animation; with three animations, index 2 advances to 0.
        if (anim >= anims.size()) {
            anim = 0;
        }
    }
}
