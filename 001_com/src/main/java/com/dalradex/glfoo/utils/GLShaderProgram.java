/*
 * Wraps one GL program object: createProgram allocates it, add attaches compiled GLShader objects,
 * and link links them and prints link status, info log and validation result. Between enable() and
 * disable() the program is current, which the uniform setters need, since glUniform writes to the
 * program in use. Each setter looks its name up anew and prints a localized message instead of
 * writing when the location is -1.
 */
package com.dalradex.glfoo.utils;

import com.sun.opengl.util.BufferUtil;

import java.nio.IntBuffer;

import javax.media.opengl.GL;

public class GLShaderProgram {
    private int programId;
    private GL gl;
    
    private GLShaderProgram(GL gl, int id) {
        this.gl = gl;
        this.programId = id;
    }
    
    public static GLShaderProgram createProgram(GL gl) {
        int id = gl.glCreateProgram();
        // glCreateProgram returns 0 on failure, so callers must handle a null program.
        if (id == 0) {
            return null;
        }
        
        return new GLShaderProgram(gl, id);
    }
    
    public void add( GLShader shader ) {
        gl.glAttachShader(this.programId, shader.getShaderId());
        int glErr = gl.glGetError();
        if (glErr != GL.GL_NO_ERROR) {
            System.out.println("Error attaching");
        }
    }
    
    public void link() {
        gl.glLinkProgram(this.programId);
        
        checkLog(); 
    }
    
    private void checkLog() {
        IntBuffer status = BufferUtil.newIntBuffer(1);
        IntBuffer validationStatus = BufferUtil.newIntBuffer(1);
        
        gl.glGetProgramiv(this.programId, GL.GL_LINK_STATUS, status);
        
        // A failed link is only reported; the info log and validation below still run.
        if (status.get() == GL.GL_FALSE) {
            System.out.println("Program " + programId + " failed to link");
        }
        
        IntBuffer length = BufferUtil.newIntBuffer(1);
        gl.glGetProgramiv(this.programId, GL.GL_INFO_LOG_LENGTH, length);
        int l = length.get();
        
        // The length counts the terminating null, and trim() below strips it with any whitespace,
        // so an empty log prints nothing.
        byte[] log = new byte[l];
        gl.glGetProgramInfoLog(this.programId, l, null, 0, log, 0);
        
        String sLog = new String(log).trim();
        if (sLog.length() > 0) {
            System.out.println("Program information log: ");
            System.out.println(sLog);
        }
        
        // Validation checks the program against the current GL state, so its result can differ
        // from the link result.
        gl.glValidateProgram(this.programId);
        gl.glGetProgramiv(this.programId, GL.GL_VALIDATE_STATUS, validationStatus);
        
        if (validationStatus.get() == GL.GL_FALSE) {
            System.out.println("Program is not valid.");
        }
    }
    
    public void setUniform3f(String name, float f1, float f2, float f3) {
        int id = lookupUniform(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        gl.glUniform3f(id, f1, f2, f3);
    }
    
    public void setUniform1fv(String name, float[] v) {
        int id = lookupUniform(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        // Sends v.length floats from offset 0 of the array; a 4-element array fills uniform
        // elements 0 to 3.
        gl.glUniform1fv(id, v.length, v, 0);
    }
    
    public void setUniformb(String name, boolean b) {
        int id = lookupUniform(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        // The boolean is written through glUniform1i, true as 1 and false as 0.
        if (b) {
            gl.glUniform1i(id, 1);
        } else {
            gl.glUniform1i(id, 0);
        }
    }
    
    public void setUniformf(String name, float x) {
        int id = lookupUniform(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        gl.glUniform1f(id, x);
    }
    
    public void setUniformi(String name, int i) {
        int id = lookupUniform(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        gl.glUniform1i(id, i);
    }
    
    public void setAttribute3f( String name, float x, float y, float z) {
        int id = lookupAttribute(name);
        
        if (id == -1) {
            System.out.format(Messages.getString("Cant_Find_Variable"), name, programId);
            return;  
        }
        
        // The float arguments widen to double for glVertexAttrib3d; lookupAttribute also returns
        // -1 for an absent name.
        gl.glVertexAttrib3d(id, x, y, z);
    }
    
    public void enable( ) {
        gl.glUseProgram(this.programId);
    }
    
    public void disable() {
        gl.glUseProgram(0);
    }
    
    public int getProgramId() { return this.programId; }
    
    public int lookupUniform(String name) {
        // Returns -1 for a name that is not an active uniform of the linked program.
        return gl.glGetUniformLocation(this.programId, name);
    }
    
    public int lookupAttribute(String name) {
        return gl.glGetAttribLocation(this.programId, name);
    }
}
