/*
 * Checks the two file filters against real paths in the resources folder. The mesh filter accepts
 * .md5mesh files and folders, while the animation filter accepts .md5anim files only, folders
 * included in its refusals.
 */
package modelview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileFiltersTest {
	@Test
	public void theMeshFilterShowsMeshesAndFoldersTheAnimationFilterOnlyAnimations() {
		// A relative File resolves against the working directory, so the test must run from the
		// module root.
		File folder = new File("src/main/resources/boney");
		File mesh = new File(folder, "boney.md5mesh");
		File anim = new File(folder, "chest_pain1.md5anim");
		MD5MeshFileFilter meshes = new MD5MeshFileFilter();
		assertTrue(meshes.accept(mesh));
		assertTrue(meshes.accept(folder));
		assertFalse(meshes.accept(anim));
		MD5AnimationFileFilter animations = new MD5AnimationFileFilter();
		assertTrue(animations.accept(anim));
		assertFalse(animations.accept(mesh));
		assertFalse(animations.accept(folder));
	}
}
