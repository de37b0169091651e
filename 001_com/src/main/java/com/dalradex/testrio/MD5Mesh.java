/*
 * Stores one skinned mesh as flat arrays laid out for GL: three position and three normal values
 * per vertex, two texture values per vertex and three vertex ids per triangle, next to the vertex
 * and weight objects that drive skinning. The setNum methods must run first, since they allocate
 * every list and array; the add methods then fill them by index. update(frame) lets each vertex
 * rewrite its own position slot and, once computeBindPositionNormals has stored rest normals, its
 * normal slot too. draw and drawNormals read these arrays in immediate mode, while the array
 * getters hand out the same arrays for buffer objects.
 */
package com.dalradex.testrio;

import com.dalradex.glfoo.math.Vector3;

import java.util.ArrayList;

import javax.media.opengl.GL;

public class MD5Mesh {
    
    /**
     * Weights in file order; a vertex uses a run of them that starts at its own first weight
     * index.
     */
    private ArrayList<MD5Weight> weights;
    private ArrayList<MD5Vertex> verts;
    /**
     * Vertex id n occupies entries 3n to 3n+2 here and in normalData, and 2n to 2n+1 in uvData; id
     * 4 uses positions 12 to 14 and texture coordinates 8 and 9.
     */
    private double[] vertsData;
    private double[] normalData;
    /**
     * Rest normals, all null until computeBindPositionNormals runs; they stay fixed while
     * normalData is overwritten on each update, so every skinning pass starts from the same rest
     * normal.
     */
    private Vector3[] bindPositionNormals;
    private double[] uvData;
    /**
     * Three vertex ids per triangle; triangle 2 is stored at entries 6, 7 and 8.
     */
    private int[] faceData;
    
    public void setNumWeights(int numWeights) {
        weights = new ArrayList<MD5Weight>(numWeights);
    }
    
    public void setNumVertices(int numVertices) {
        verts = new ArrayList<MD5Vertex>(numVertices);
        this.vertsData = new double[numVertices*3];
        this.normalData = new double[numVertices*3];
        this.bindPositionNormals = new Vector3[numVertices];
        this.uvData = new double[numVertices*2];
    }

    public void setNumTriangles(int numTriangles) {
        this.faceData = new int[numTriangles*3];
    }
    
    public void addVertex(int vertId, double textureU, double textureV, 
            int weightIndex, int weightElem) {
        MD5Vertex v = new MD5Vertex(vertId, weightIndex, weightElem);
        // ArrayList.add(index, ...) needs the id to be no larger than the current size, so
        // vertices must arrive in rising order from 0 for list position to match id.
        verts.add(vertId, v);
        uvData[2*vertId] = textureU;
        uvData[2*vertId+1] = textureV;
    }
    
    public void addTriangle(int index, int vert1, int vert2, int vert3) {
        faceData[index*3 + 0] = vert1;
        faceData[index*3 + 1] = vert2;
        faceData[index*3 + 2] = vert3;
    }
    
    public void addWeight(int index, double x, double y, double z, double weightValue, int jointIndex) {
        MD5Weight w = new MD5Weight(x, y, z, weightValue, jointIndex);
        // Same ordering rule as vertices: weight indices must arrive in rising order from 0.
        weights.add(index, w);
    }

    public ArrayList<MD5Vertex> getVerts() {
        return verts;
    }
    
    public ArrayList<MD5Weight> getWeights() {
        return weights;
    }
    
    public void draw(GL gl) {
        gl.glBegin(GL.GL_TRIANGLES);
        for (int i = 0; i < faceData.length; i+=3) {
            // The second stored vertex is emitted first, so each triangle reaches GL with the
            // reverse of its stored winding, and that winding decides which faces back-face
            // culling discards.
            int v2 = faceData[i+1];
            int v1 = faceData[i + 0];
            int v3 = faceData[i+2];
            
            gl.glTexCoord2d(getU(v2), getV(v2));
            gl.glNormal3d(getNX(v2), getNY(v2), getNZ(v2));
            gl.glVertex3d(getX(v2), getY(v2), getZ(v2));

            gl.glTexCoord2d(getU(v1), getV(v1));
            gl.glNormal3d(getNX(v1), getNY(v1), getNZ(v1));
            gl.glVertex3d(getX(v1), getY(v1), getZ(v1));

            gl.glTexCoord2d(getU(v3), getV(v3));
            gl.glNormal3d(getNX(v3), getNY(v3), getNZ(v3));
            gl.glVertex3d(getX(v3), getY(v3), getZ(v3));
        }
        gl.glEnd();
    }
    
    public void drawNormals(GL gl) {
        gl.glBegin(GL.GL_LINES);
        for (int i = 0; i < verts.size(); i++) {
            // Each line runs from the vertex to the vertex plus its normal; normals are unit
            // length after averaging or skinning, so every line is one unit long.
            gl.glVertex3d(getX(i), getY(i), getZ(i));
            gl.glVertex3d(getX(i)+getNX(i), getY(i)+getNY(i), getZ(i)+getNZ(i));
        }
        gl.glEnd();
    }
    
    /**
     * Reads vertsData, so it must run after positions exist, for example after an update with the
     * bind frame. Each triangle's face normal is added to all three of its vertices and counted,
     * then every vertex sum is averaged and normalized.
     */
    public void computeBindPositionNormals() {
        double[] normalTemp = new double[3*verts.size()];
        int[] fCount = new int[verts.size()];
        Vector3 n1 = new Vector3();
        Vector3 n2 = new Vector3();
        Vector3 normal = new Vector3();
        for (int i = 0; i < faceData.length; i+=3) {
            
            Vector3 v1 = getPos(faceData[i]);
            Vector3 v2 = getPos(faceData[i+1]);
            Vector3 v3 = getPos(faceData[i+2]);
            
            v2.subtract(v1, n1);
            v3.subtract(v1, n2);
            
            n1.normalize();
            n2.normalize();
            
            // Crossing n2 with n1, in that order, sets which side the face normal points to;
            // normalizing it makes every face add a unit vector whatever its size.
            n2.crossProduct(n1, normal);
            normal.normalize();
            
            addNormalData(normalTemp, faceData[i], fCount, normal);
            addNormalData(normalTemp, faceData[i+1], fCount, normal);
            addNormalData(normalTemp, faceData[i+2], fCount, normal);
            
        }
        
        for (int i = 0; i < normalTemp.length/3; i++) {
            averageNormals(normalTemp, fCount[i], i);
        }
    }

    private void averageNormals(double[] normalTemp, int count, int i) {
        Vector3 n = new Vector3(normalTemp[i*3] / count,
                                normalTemp[i*3+1] / count, 
                                normalTemp[i*3+2] / count);
        n.normalize();
        // Stores the result twice: as the fixed rest normal and as the current normal drawn until
        // the next update.
        bindPositionNormals[i] = n;
        normalData[i*3] = n.i;
        normalData[i*3+1] = n.j;
        normalData[i*3+2] = n.k;
    }

    private static void addNormalData(double[] normalTemp, int id, int[] fCount, Vector3 n) {
        normalTemp[id*3] += n.getI();
        normalTemp[id*3+1] += n.getJ();
        normalTemp[id*3+2] += n.getK();
        fCount[id]++;
    }
    
    public double getU(int id) {
        return uvData[id*2];
    }
    
    public double getV(int id) {
        return uvData[id*2 + 1];
    }
    
    public double getX(int id) {
        return vertsData[id*3];
    }
    
    public double getY(int id) {
        return vertsData[id*3+1];
    }
    
    public double getZ(int id) {
        return vertsData[id*3+2];
    }
    
    public void setVertData(int id, double x, double y, double z) {
        vertsData[id*3] = x;
        vertsData[id*3+1] = y;
        vertsData[id*3+2] = z;
    }
    
    /**
     * Returns a new vector on each call, so callers can change it without touching vertsData.
     */
    public Vector3 getPos(int id) {
        return new Vector3(vertsData[id*3], 
                           vertsData[id*3+1], 
                           vertsData[id*3+2]);
    }
    
    public double getNX(int id) {
        return normalData[id*3];
    }
    
    public double getNY(int id) {
        return normalData[id*3+1];
    }
    
    public double getNZ(int id) {
        return normalData[id*3+2];
    }
    
    /**
     * Each vertex writes back through setVertData and, when getNormal gives a rest normal, through
     * setNormalData.
     */
    public void update(MD5Frame frame) {
        for (MD5Vertex v : verts) {
            v.recalculatePosition(this, weights, frame);
        }
    }

    /**
     * These getters return the backing arrays themselves, so later updates write into the same
     * arrays callers hold.
     */
    public double[] getTexCoords() {
        return uvData;
    }
    
    public double[] getNormals() {
        return normalData;
    }
    
    public double[] getPositions() {
        return vertsData;
    }
    
    public int[] getIndices() {
        return faceData;
    }

    public Vector3 getNormal(int index) {
        return bindPositionNormals[index];
    }

    public void setNormalData(int index, Vector3 rotation) {
        normalData[index*3] = rotation.i;
        normalData[index*3+1] = rotation.j;
        normalData[index*3+2] = rotation.k;
    }
    
}
