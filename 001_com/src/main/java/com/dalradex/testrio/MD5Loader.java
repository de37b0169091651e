/*
 * Reads a text skeletal mesh and its animation streams into an MD5Model through Scanners that only
 * move forward. loadModel reads the header counts, then the joints, then each mesh's vertices,
 * triangles and weights, then every animation, and finally asks the model and meshes to compute
 * bind-pose data. Keyword searches skip any text in between, so the sections must appear in this
 * order. The model, the mesh being filled and the bind-pose frame live in fields shared by the
 * private steps, so one loader builds one model at a time.
 */
package com.dalradex.testrio;

import com.dalradex.glfoo.math.Quaternion;
import com.dalradex.glfoo.math.Vector3;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

public class MD5Loader {
    private MD5Model model;
    /**
     * The mesh that loadMD5Verts, loadTris and loadWeights fill; loadMeshes replaces it for each
     * mesh.
     */
    private MD5Mesh currentMesh;
    /**
     * Joints read from the mesh file in file order; loadJoint looks parents up here, so a parent
     * must come before its children.
     */
    private MD5Frame bindpos;

    /**
     * Groups: 1 joint name, 2 parent index, 3 to 5 position, 6 to 8 orientation x, y, z. Numbers
     * may have a leading minus and a decimal part but no exponent.
     */
    private static final String MESH_JOINT_REGEX = "\\s\"(.+)\"\\s(-??\\d+)\\s\\(\\s(-??\\d+(?:\\.\\d+)??)\\s(-??\\d+(?:\\.\\d+)??)\\s(-??\\d+(?:\\.\\d+)??)\\s\\)\\s\\(\\s(-??\\d+(?:\\.\\d+)??)\\s(-??\\d+(?:\\.\\d+)??)\\s(-??\\d+(?:\\.\\d+)??)\\s\\).*";
    /**
     * Groups: 1 vertex id, 2 and 3 texture coordinates, 4 and 5 the two weight integers passed to
     * addVertex.
     */
    private static final String MESH_VERT_REGEX = "\\svert\\s(\\d+)\\s\\(\\s(-??\\d+(?:\\.\\d+)??)\\s(-??\\d+(?:\\.\\d+)??)\\s\\)\\s(\\d+)\\s(\\d+).*";
    private static final Pattern MESH_JOINT_PATTERN = Pattern.compile(MESH_JOINT_REGEX);
    private static final Pattern MESH_VERT_PATTERN = Pattern.compile(MESH_VERT_REGEX);

    public void loadModel(InputStream mesh, Map<String, InputStream> animations) {
        Scanner meshScanner = new Scanner(mesh);
        // A horizon of 0 searches without limit and leaves the scanner just past the match, so the
        // following nextInt reads the number after each keyword.
        meshScanner.findWithinHorizon("MD5Version", 0);
        int version = meshScanner.nextInt();
        meshScanner.findWithinHorizon("numJoints", 0);
        int numJoints = meshScanner.nextInt();
        meshScanner.findWithinHorizon("numMeshes", 0);
        int numMeshes = meshScanner.nextInt();

        model = new MD5Model(numJoints, numMeshes);

        System.out.println("Loading a version " + version + " model");
        System.out.println("Loading joints..");
        loadJoints(meshScanner, numJoints);
        System.out.println("Loading meshes..");
        loadMeshes(meshScanner, numMeshes);
        loadAnimations(animations);

        // Runs only after the base frame and every mesh have been added to the model.
        model.computeBindPosition();

        // Compute the bind pose normals of every mesh
        for(MD5Mesh m: model.meshes) {
            m.computeBindPositionNormals();
        }
    }

    private MD5Joint loadJoint(Scanner meshScanner) {
        // If no joint line is found, the message is printed and match() then throws
        // IllegalStateException, because the last find failed.
        if (meshScanner.findWithinHorizon(MESH_JOINT_PATTERN, 0) == null){
            System.err.println("Expected another joint.");
        }
        MatchResult result = meshScanner.match();
        String name = result.group(1);
        int parentId = Integer.parseInt(result.group(2));
        double x = Double.parseDouble(result.group(3));
        double y = Double.parseDouble(result.group(4));
        double z = Double.parseDouble(result.group(5));
        double qx = Double.parseDouble(result.group(6));
        double qy = Double.parseDouble(result.group(7));
        double qz = Double.parseDouble(result.group(8));

        MD5Joint parentJoint = null;
        // A parent index of -1 marks a root; any other index must already be in bindpos.
        if(parentId != -1) {
            parentJoint = bindpos.getJoint(parentId);
        }

        Vector3 position = new Vector3(x, y, z);
        // Only x, y and z come from the file; computeW derives w from them.
        Quaternion orientation = new Quaternion(qx, qy, qz);
        computeW(orientation);

        // Construct the new joint
        return new MD5Joint(name, parentJoint, position, orientation);
    }

    private void loadJoints(Scanner meshScanner, int numJoints) {
        meshScanner.findWithinHorizon("joint", 0);
        bindpos = new MD5Frame(numJoints);

        for (int i = 0; i < numJoints; i++) {
            MD5Joint j = loadJoint(meshScanner);
            bindpos.addJoint(i, j);
        }

        model.setBaseFrame(bindpos);
    }


    private void loadMD5Verts(Scanner meshScanner) {
        // Each search starts where the previous mesh ended, so mesh i reads the i-th numverts
        // block.
        meshScanner.findWithinHorizon("numverts", 0);
        int numVerts = meshScanner.nextInt();
        currentMesh.setNumVertices(numVerts);

        // Exactly numVerts vertex lines are matched; ids are passed on as read and are not checked
        // against i.
        for (int i = 0; i < numVerts; i++) {
            if(meshScanner.findWithinHorizon(MESH_VERT_PATTERN, 0) == null) {
                System.err.println("Expected more verts");
            }
            MatchResult result = meshScanner.match();
            int vertId = Integer.parseInt(result.group(1));
            double textureU = Double.parseDouble(result.group(2));
            double textureV = Double.parseDouble(result.group(3));
            int weightIndex = Integer.parseInt(result.group(4));
            int weightElem = Integer.parseInt(result.group(5));
            currentMesh.addVertex(vertId, textureU, textureV, weightIndex, weightElem);
        }
    }

    private void loadTris(Scanner meshScanner) {
        int triId = 0;
        meshScanner.findWithinHorizon("numtris", 0);
        int numTris = meshScanner.nextInt();
        currentMesh.setNumTriangles(numTris);
        // Stops once the id just read equals numTris - 1, so the count of lines read does not
        // matter; with ids 0 to 3 and numTris 4 it reads four triangles.
        while(triId < numTris - 1) {
            meshScanner.findWithinHorizon("tri", 0);
            triId = meshScanner.nextInt();
            int vert1 = meshScanner.nextInt();
            int vert2 = meshScanner.nextInt();
            int vert3 = meshScanner.nextInt();
            currentMesh.addTriangle(triId, vert1, vert2, vert3);
        }
    }

    private void loadWeights(Scanner meshScanner) {
        int currentWeight = 0;
        meshScanner.findWithinHorizon("numweights", 0);
        int numWeights = meshScanner.nextInt();
        currentMesh.setNumWeights(numWeights);
        // Like loadTris, this loop ends when the weight id just read reaches numWeights - 1.
        while(currentWeight < numWeights - 1) {
            meshScanner.findWithinHorizon("weight", 0);
            currentWeight = meshScanner.nextInt();
            int jointIndex = meshScanner.nextInt();
            double weightValue = meshScanner.nextDouble();
            // The bias value has already been read; this search skips to the parenthesis that
            // opens the position triple.
            meshScanner.findWithinHorizon(" \\( ", 0);
            double xpos = meshScanner.nextDouble();
            double ypos = meshScanner.nextDouble();
            double zpos = meshScanner.nextDouble();
            currentMesh.addWeight(currentWeight, xpos, ypos, zpos, weightValue, jointIndex);
        }
    }
    
    private void loadMeshes(Scanner meshScanner, int numMeshes) {
        // Each pass reads one mesh's vertices, triangles and weights in that order and stores the
        // mesh at index i.
        for(int i = 0; i < numMeshes; i++) {
            currentMesh = new MD5Mesh();
            System.out.println("Loading verts..");
            loadMD5Verts(meshScanner);

            System.out.println("Loading tris..");
            loadTris(meshScanner);

            System.out.println("Loading weights...");
            loadWeights(meshScanner);

            System.out.println("Done with mesh.");
            model.addMesh(i, currentMesh);
        }
    }

    public MD5Model getModel() {
        return model;
    }

    private void loadAnimations(Map<String, InputStream> animations) {
        System.out.println("Loading an animation...");
        // Animations are added in the map's key iteration order, each named by its key.
        for(String name: animations.keySet()) {
            MD5Animation anim = loadAnimation(name, animations.get(name));
            model.addAnimation(anim);
        }
    }

    private MD5Animation loadAnimation(String name, InputStream stream) {
        Scanner animScanner = new Scanner(stream);
        System.out.println("File: " + name);
        System.out.println("Read header info..");
        animScanner.findWithinHorizon("numFrames", 0);
        int numFrames = animScanner.nextInt();
        animScanner.findWithinHorizon("numJoints", 0);
        int numJoints = animScanner.nextInt();
        animScanner.findWithinHorizon("frameRate", 0);
        int frameRate = animScanner.nextInt();
        animScanner.findWithinHorizon("numAnimatedComponents", 0);
        int numAnimComponents = animScanner.nextInt();

        System.out.println("Setup..");

        MD5Animation currentAnimation = new MD5Animation(name, frameRate);
        List<Quaternion> orientations = new ArrayList<Quaternion>(numJoints);
        List<MD5Frame> framesList = new ArrayList<MD5Frame>(numFrames);
        List<Vector3> positions = new ArrayList<Vector3>(numJoints);
        List<String> names = new ArrayList<String>(numJoints);
        // One row per joint: parent index, bit flags of the animated components, and start index
        // into each frame's numbers.
        int[][] jointFlags = new int[numJoints][];


        System.out.println("Read joint flags...");
        for(int i = 0; i < numJoints; i++) {
            jointFlags[i] = new int[3];
            // The name comes from the quoted text; the three integers follow it.
            animScanner.findWithinHorizon("\"(.+)\"", 0);
            MatchResult result = animScanner.match();
            names.add(result.group(1));
            jointFlags[i][0] = animScanner.nextInt();
            jointFlags[i][1] = animScanner.nextInt();
            jointFlags[i][2] = animScanner.nextInt();
        }

        System.out.println("Load bounding box..");
        // The bounding box is not read

        System.out.println("Load base frame info");
        // This search skips everything between the joint list and the base frame.
        animScanner.findWithinHorizon("baseframe \\{", 0);
        for(int i = 0; i < numJoints;i++) {
            // Each base-frame joint has two parenthesized triples: position, then orientation x,
            // y, z.
            animScanner.findWithinHorizon("\\(", 0);
            double posX = animScanner.nextDouble();
            double posY = animScanner.nextDouble();
            double posZ = animScanner.nextDouble();
            positions.add(new Vector3(posX, posY, posZ));

            animScanner.findWithinHorizon("\\(", 0);
            double oX = animScanner.nextDouble();
            double oY = animScanner.nextDouble();
            double oZ = animScanner.nextDouble();
            
            Quaternion q = new Quaternion(oX, oY, oZ);
            computeW(q);
            orientations.add(q);
        }

        System.out.println("Process frames...");
        for(int i = 0; i < numFrames;i++) {
            animScanner.findWithinHorizon("frame \\d* \\{", 0);
            // A frame holds numAnimComponents numbers, which the joints share through their start
            // indices.
            double[] frameData = new double[numAnimComponents];
            for(int data = 0; data < numAnimComponents;data++) {
                frameData[data] = animScanner.nextDouble();
            }

            MD5Frame skel = buildSkeletonFrame(names, frameData, jointFlags, positions, orientations);
            
            framesList.add(skel);
        }

        currentAnimation.setFrames(framesList);
        return currentAnimation;
    }

    /**
     * Starts each joint from its base-frame values and overwrites the components its flag bits
     * mark with consecutive numbers from its start index. It then places the joint relative to its
     * parent, which was built earlier in the same loop.
     */
    private MD5Frame buildSkeletonFrame(List<String> names, double[] frameData, int[][]jointFlags, List<Vector3> positions, List<Quaternion> orientations) {
        MD5Frame skeleton = new MD5Frame(jointFlags.length);

        for(int i = 0; i < jointFlags.length; i++) {
            // Start with what we know..
            Vector3 animatedPos = new Vector3(positions.get(i));
            Quaternion animatedOrient = new Quaternion(orientations.get(i));
            int j = 0;

            // Modify them as neccessary using the frame data and jointflags...
            // Remember orientation needs to be W'ed
            if((jointFlags[i][1] & 1) == 1) {
                animatedPos.setI(frameData[jointFlags[i][2] + j]);
                j++;
            }

            if((jointFlags[i][1] & 2) == 2) {
                animatedPos.setJ(frameData[jointFlags[i][2] + j]);
                j++;
            }

            if((jointFlags[i][1] & 4) == 4) {
                animatedPos.setK(frameData[jointFlags[i][2] + j]);
                j++;
            }

            if((jointFlags[i][1] & 8) == 8) {
                animatedOrient.setX(frameData[jointFlags[i][2] + j]);
                j++;
            }

            if((jointFlags[i][1] & 16) == 16) {
                animatedOrient.setY(frameData[jointFlags[i][2] + j]);
                j++;
            }

            if((jointFlags[i][1] & 32) == 32) {
                animatedOrient.setZ(frameData[jointFlags[i][2] + j]);
                j++;
            }

            // Runs before the parent step, so the multiplication below uses a quaternion with w
            // set.
            computeW(animatedOrient);

            MD5Joint parent = null;

            if(jointFlags[i][0]!= -1) {
                // Joint has a parent, so it isn't the root
                parent = skeleton.getJoint(jointFlags[i][0]);

                // Move the joint into its parent's space
                Vector3 rpos = new Vector3();
                // The local position is rotated by the parent's orientation into rpos and then
                // offset by the parent's position. Because the parent was placed the same way,
                // offsets add up along the chain to the root.
                parent.getOrientation().rotatePoint(animatedPos, rpos);
                animatedPos.setI(rpos.getI() + parent.getPos().getI());
                animatedPos.setJ(rpos.getJ() + parent.getPos().getJ());
                animatedPos.setK(rpos.getK() + parent.getPos().getK());

                // Parent orientation times local orientation, normalized, expresses the joint's
                // orientation in the same space as its parent's.
                animatedOrient = parent.getOrientation().multiplication(animatedOrient);
                animatedOrient.normalize();
            }

            MD5Joint joint = new MD5Joint(names.get(i), parent, animatedPos, animatedOrient);
            skeleton.addJoint(i, joint);
        }

        return skeleton;
    }

    /**
     * Sets w from x, y and z: t is one minus q's dot product with itself. A negative t sets w to
     * 0; otherwise w is minus the square root of t, so a dot product of 0.36 gives t = 0.64 and w
     * = -0.8.
     */
    private static void computeW(Quaternion q) {
        double t = 1.0 - q.dotProduct(q);
        if( t < 0.0) {
            q.setW(0.0);
        } else {
            q.setW(-Math.sqrt(t));
        }
    }
}
