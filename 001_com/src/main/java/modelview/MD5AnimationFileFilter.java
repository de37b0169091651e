/*
 * Accepts plain files whose names end in the animation extension and rejects every directory, so
 * one object serves both a Swing file chooser and java.io file listing.
 */
package modelview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MD5AnimationFileFilter extends FileFilter implements java.io.FileFilter {
    
    public static final String MD5ANIM_EXTENSION = ".md5anim";

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return false;
        }
        return file.getName().matches(".*"+MD5ANIM_EXTENSION);
    }

    @Override
    public String getDescription() {
        return "MD5Animation files";
    }

}
