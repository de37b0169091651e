package com.dalradex.glfoo.events;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;

import javax.media.opengl.GL;

public class SelectionDispatcher {

	private HashMap<Integer, Selectable> selectables;
	private int lastName;

	private IntBuffer selectBuffer;
	/**
	 * Each hit record is 3 ints plus its names, so sixteen one-name hits fit.
	 */
	private static final int BUFFER_SIZE = 64;

	public SelectionDispatcher() {
		ByteBuffer buf=ByteBuffer.allocateDirect(4*BUFFER_SIZE);
		// Native order because GL writes the ints straight into this memory.
		buf.order(ByteOrder.nativeOrder());
		selectBuffer=buf.asIntBuffer();
		
		selectables = new HashMap<Integer, Selectable>();
		// Names start at 1 and rise by one per registration. They are not reused after
		// unregistering.
		lastName = 1;
	}

	public void registerSelectable(Selectable item) {
		System.out.println("Registering a " + item.getClass() + " as "
				+ lastName);
		item.setName(lastName);
		selectables.put(lastName,item);
		lastName++;
		
	}

	public void unregisterSelectable(Selectable item) {
		// Selectables are keyed by their assigned name.
		if (item != null) {
			selectables.remove(item.getName());
		}
	}

	public void setup(GL gl){
		gl.glSelectBuffer(BUFFER_SIZE, selectBuffer);
	}
	
	public void dispatch(int hits) {
		if(hits == 0){
			return;
		}
		int currentName;
		int closestDepth;

		int index=0;
		// Starts from the first record: its min depth at 1 and its name at 3.
		closestDepth=selectBuffer.get(1);
		currentName=selectBuffer.get(3);
		
		// Each hit record: name count, min depth, max depth, then the names.
		for (int i = 0; i < hits; i++) {
			// Example: records [1,500,600,3, 1,200,250,7] end up choosing name 7 at depth 200.
			int numberOfNames=selectBuffer.get(index);
			index++;
			int currentDepth=selectBuffer.get(index);
			index+=2;
			// GL stores depths unsigned.
			if (Integer.compareUnsigned(currentDepth, closestDepth) < 0) {
				currentName=selectBuffer.get(index);
				closestDepth=currentDepth;
			}
			
			index+=numberOfNames;
		}
		
		// Only the nearest hit is told it is selected, and the event passed is null.
		selectables.get(currentName).setSelected(null);
	}
}
