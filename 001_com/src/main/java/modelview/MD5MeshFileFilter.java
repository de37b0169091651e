package modelview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows MD5 mesh files in a JFileChooser, and directories so the chooser can walk into them.
 */
public class MD5MeshFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        return file.getName().matches(".*" + Modelview.MD5MESH_EXTENSION);
    }

    @Override
    public String getDescription() {
        return "MD5Mesh files";
    }

}
