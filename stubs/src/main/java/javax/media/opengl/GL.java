/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GL: the GL calls and constants the project uses, under
 * their JOGL 1.1 names, each handed on to JOGL 2.6.0's GL2 of the current frame. The ARB and EXT
 * buffer and framebuffer calls and constants go to their core names.
 */
package javax.media.opengl;

import com.jogamp.opengl.GL2;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Unlike JOGL 1.1, where javax.media.opengl.GL is an interface, this stub is a concrete class that
 * wraps the one GL2 given to its constructor. It offers only the calls and constants declared
 * here.
 */
public class GL {
    public static final int GL_AMBIENT = GL2.GL_AMBIENT;
    public static final int GL_ARRAY_BUFFER = GL2.GL_ARRAY_BUFFER;
    public static final int GL_BACK = GL2.GL_BACK;
    public static final int GL_BLEND = GL2.GL_BLEND;
    public static final int GL_CCW = GL2.GL_CCW;
    public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
    public static final int GL_COMPILE_STATUS = GL2.GL_COMPILE_STATUS;
    public static final int GL_CULL_FACE = GL2.GL_CULL_FACE;
    public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
    public static final int GL_DEPTH_COMPONENT24 = GL2.GL_DEPTH_COMPONENT24;
    public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
    public static final int GL_DIFFUSE = GL2.GL_DIFFUSE;
    public static final int GL_DOUBLE = GL2.GL_DOUBLE;
    public static final int GL_FALSE = GL2.GL_FALSE;
    public static final int GL_FILL = GL2.GL_FILL;
    public static final int GL_FRAGMENT_SHADER = GL2.GL_FRAGMENT_SHADER;
    public static final int GL_FRONT = GL2.GL_FRONT;
    public static final int GL_INFO_LOG_LENGTH = GL2.GL_INFO_LOG_LENGTH;
    public static final int GL_INT = GL2.GL_INT;
    public static final int GL_LEQUAL = GL2.GL_LEQUAL;
    public static final int GL_LESS = GL2.GL_LESS;
    public static final int GL_LIGHT0 = GL2.GL_LIGHT0;
    public static final int GL_LIGHT1 = GL2.GL_LIGHT1;
    public static final int GL_LIGHTING = GL2.GL_LIGHTING;
    public static final int GL_LIGHTING_BIT = GL2.GL_LIGHTING_BIT;
    public static final int GL_LINE = GL2.GL_LINE;
    public static final int GL_LINEAR = GL2.GL_LINEAR;
    public static final int GL_LINES = GL2.GL_LINES;
    public static final int GL_LINK_STATUS = GL2.GL_LINK_STATUS;
    public static final int GL_MAX_LIGHTS = GL2.GL_MAX_LIGHTS;
    public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
    public static final int GL_NORMALIZE = GL2.GL_NORMALIZE;
    public static final int GL_NORMAL_ARRAY = GL2.GL_NORMAL_ARRAY;
    public static final int GL_NO_ERROR = GL2.GL_NO_ERROR;
    public static final int GL_POSITION = GL2.GL_POSITION;
    public static final int GL_PROJECTION = GL2.GL_PROJECTION;
    public static final int GL_QUADS = GL2.GL_QUADS;
    public static final int GL_RENDER = GL2.GL_RENDER;
    public static final int GL_RGBA = GL2.GL_RGBA;
    public static final int GL_RGBA8 = GL2.GL_RGBA8;
    public static final int GL_SELECT = GL2.GL_SELECT;
    public static final int GL_SMOOTH = GL2.GL_SMOOTH;
    public static final int GL_SPECULAR = GL2.GL_SPECULAR;
    public static final int GL_SPOT_DIRECTION = GL2.GL_SPOT_DIRECTION;
    public static final int GL_STREAM_DRAW = GL2.GL_STREAM_DRAW;
    public static final int GL_TEXTURE0 = GL2.GL_TEXTURE0;
    public static final int GL_TEXTURE1 = GL2.GL_TEXTURE1;
    public static final int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
    public static final int GL_TEXTURE_COORD_ARRAY = GL2.GL_TEXTURE_COORD_ARRAY;
    public static final int GL_TEXTURE_MAG_FILTER = GL2.GL_TEXTURE_MAG_FILTER;
    public static final int GL_TEXTURE_MIN_FILTER = GL2.GL_TEXTURE_MIN_FILTER;
    public static final int GL_TRIANGLES = GL2.GL_TRIANGLES;
    public static final int GL_TRUE = GL2.GL_TRUE;
    public static final int GL_UNSIGNED_INT = GL2.GL_UNSIGNED_INT;
    public static final int GL_VALIDATE_STATUS = GL2.GL_VALIDATE_STATUS;
    public static final int GL_VERTEX_ARRAY = GL2.GL_VERTEX_ARRAY;
    public static final int GL_VERTEX_SHADER = GL2.GL_VERTEX_SHADER;
    public static final int GL_VIEWPORT = GL2.GL_VIEWPORT;
    public static final int GL_ARRAY_BUFFER_ARB = GL2.GL_ARRAY_BUFFER;
    public static final int GL_ELEMENT_ARRAY_BUFFER_ARB = GL2.GL_ELEMENT_ARRAY_BUFFER;
    public static final int GL_STREAM_DRAW_ARB = GL2.GL_STREAM_DRAW;
    public static final int GL_COLOR_ATTACHMENT0_EXT = GL2.GL_COLOR_ATTACHMENT0;
    public static final int GL_DEPTH_ATTACHMENT_EXT = GL2.GL_DEPTH_ATTACHMENT;
    public static final int GL_FRAMEBUFFER_EXT = GL2.GL_FRAMEBUFFER;
    public static final int GL_RENDERBUFFER_EXT = GL2.GL_RENDERBUFFER;
    public static final int GL_FRAMEBUFFER_COMPLETE_EXT = GL2.GL_FRAMEBUFFER_COMPLETE;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_FORMATS;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER;
    public static final int GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT = GL2.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER;
    public static final int GL_FRAMEBUFFER_UNSUPPORTED_EXT = GL2.GL_FRAMEBUFFER_UNSUPPORTED;

    private final GL2 gl;

    public GL(GL2 gl) {
        this.gl = gl;
    }

    public void glActiveTexture(int texture) {
        gl.glActiveTexture(texture);
    }

    public void glAttachShader(int program, int shader) {
        gl.glAttachShader(program, shader);
    }

    public void glBegin(int mode) {
        gl.glBegin(mode);
    }

    public void glBindBufferARB(int target, int buffer) {
        gl.glBindBuffer(target, buffer);
    }

    public void glBindFramebufferEXT(int target, int framebuffer) {
        gl.glBindFramebuffer(target, framebuffer);
    }

    public void glBindRenderbufferEXT(int target, int renderbuffer) {
        gl.glBindRenderbuffer(target, renderbuffer);
    }

    public void glBindTexture(int target, int texture) {
        gl.glBindTexture(target, texture);
    }

    public void glBufferData(int target, int size, Buffer data, int usage) {
        gl.glBufferData(target, size, data, usage);
    }

    public void glBufferDataARB(int target, int size, Buffer data, int usage) {
        gl.glBufferData(target, size, data, usage);
    }

    public int glCheckFramebufferStatusEXT(int target) {
        return gl.glCheckFramebufferStatus(target);
    }

    public void glClear(int mask) {
        gl.glClear(mask);
    }

    public void glClearColor(float red, float green, float blue, float alpha) {
        gl.glClearColor(red, green, blue, alpha);
    }

    public void glClearDepth(double depth) {
        gl.glClearDepth(depth);
    }

    public void glColor3d(double red, double green, double blue) {
        gl.glColor3d(red, green, blue);
    }

    public void glColor4fv(FloatBuffer v) {
        gl.glColor4fv(v);
    }

    public void glCompileShader(int shader) {
        gl.glCompileShader(shader);
    }

    public int glCreateProgram() {
        return gl.glCreateProgram();
    }

    public int glCreateShader(int type) {
        return gl.glCreateShader(type);
    }

    public void glCullFace(int mode) {
        gl.glCullFace(mode);
    }

    public void glDepthFunc(int func) {
        gl.glDepthFunc(func);
    }

    public void glDisable(int cap) {
        gl.glDisable(cap);
    }

    public void glDisableClientState(int array) {
        gl.glDisableClientState(array);
    }

    public void glDrawArrays(int mode, int first, int count) {
        gl.glDrawArrays(mode, first, count);
    }

    public void glDrawElements(int mode, int count, int type, long offset) {
        gl.glDrawElements(mode, count, type, offset);
    }

    public void glEnable(int cap) {
        gl.glEnable(cap);
    }

    public void glEnableClientState(int array) {
        gl.glEnableClientState(array);
    }

    public void glEnd() {
        gl.glEnd();
    }

    public void glFlush() {
        gl.glFlush();
    }

    public void glFramebufferRenderbufferEXT(int target, int attachment, int renderbuffertarget, int renderbuffer) {
        gl.glFramebufferRenderbuffer(target, attachment, renderbuffertarget, renderbuffer);
    }

    public void glFramebufferTexture2DEXT(int target, int attachment, int textarget, int texture, int level) {
        gl.glFramebufferTexture2D(target, attachment, textarget, texture, level);
    }

    public void glFrontFace(int mode) {
        gl.glFrontFace(mode);
    }

    public void glGenBuffers(int n, IntBuffer buffers) {
        gl.glGenBuffers(n, buffers);
    }

    public void glGenBuffersARB(int n, IntBuffer buffers) {
        gl.glGenBuffers(n, buffers);
    }

    public void glGenFramebuffersEXT(int n, int[] framebuffers, int offset) {
        gl.glGenFramebuffers(n, framebuffers, offset);
    }

    public void glGenRenderbuffersEXT(int n, int[] renderbuffers, int offset) {
        gl.glGenRenderbuffers(n, renderbuffers, offset);
    }

    public void glGenTextures(int n, int[] textures, int offset) {
        gl.glGenTextures(n, textures, offset);
    }

    public int glGetAttribLocation(int program, String name) {
        return gl.glGetAttribLocation(program, name);
    }

    public int glGetError() {
        return gl.glGetError();
    }

    public void glGetIntegerv(int pname, IntBuffer params) {
        gl.glGetIntegerv(pname, params);
    }

    public void glGetProgramInfoLog(int program, int bufSize, int[] length, int lengthOffset, byte[] infoLog, int infoLogOffset) {
        // GL writes nothing into an empty log buffer, which JOGL 2.6.0 refuses as an argument.
        if (bufSize > 0) {
            gl.glGetProgramInfoLog(program, bufSize, length, lengthOffset, infoLog, infoLogOffset);
        }
    }

    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        gl.glGetProgramiv(program, pname, params);
    }

    public void glGetShaderInfoLog(int shader, int bufSize, int[] length, int lengthOffset, byte[] infoLog, int infoLogOffset) {
        gl.glGetShaderInfoLog(shader, bufSize, length, lengthOffset, infoLog, infoLogOffset);
    }

    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        gl.glGetShaderiv(shader, pname, params);
    }

    public int glGetUniformLocation(int program, String name) {
        return gl.glGetUniformLocation(program, name);
    }

    public void glInitNames() {
        gl.glInitNames();
    }

    public boolean glIsEnabled(int cap) {
        return gl.glIsEnabled(cap);
    }

    public void glLightfv(int light, int pname, float[] params, int offset) {
        gl.glLightfv(light, pname, params, offset);
    }

    public void glLineWidth(float width) {
        gl.glLineWidth(width);
    }

    public void glLinkProgram(int program) {
        gl.glLinkProgram(program);
    }

    public void glLoadIdentity() {
        gl.glLoadIdentity();
    }

    public void glMaterialfv(int face, int pname, float[] params, int offset) {
        gl.glMaterialfv(face, pname, params, offset);
    }

    public void glMatrixMode(int mode) {
        gl.glMatrixMode(mode);
    }

    public void glNormal3d(double nx, double ny, double nz) {
        gl.glNormal3d(nx, ny, nz);
    }

    public void glNormalPointer(int type, int stride, long offset) {
        gl.glNormalPointer(type, stride, offset);
    }

    public void glOrtho(double left, double right, double bottom, double top, double near, double far) {
        gl.glOrtho(left, right, bottom, top, near, far);
    }

    public void glPolygonMode(int face, int mode) {
        gl.glPolygonMode(face, mode);
    }

    public void glPopAttrib() {
        gl.glPopAttrib();
    }

    public void glPopMatrix() {
        gl.glPopMatrix();
    }

    public void glPopName() {
        gl.glPopName();
    }

    public void glPushAttrib(int mask) {
        gl.glPushAttrib(mask);
    }

    public void glPushMatrix() {
        gl.glPushMatrix();
    }

    public void glPushName(int name) {
        gl.glPushName(name);
    }

    public void glRenderbufferStorageEXT(int target, int internalformat, int width, int height) {
        gl.glRenderbufferStorage(target, internalformat, width, height);
    }

    public int glRenderMode(int mode) {
        return gl.glRenderMode(mode);
    }

    public void glRotated(double angle, double x, double y, double z) {
        gl.glRotated(angle, x, y, z);
    }

    public void glSelectBuffer(int size, IntBuffer buffer) {
        gl.glSelectBuffer(size, buffer);
    }

    public void glShadeModel(int mode) {
        gl.glShadeModel(mode);
    }

    public void glShaderSource(int shader, int count, String[] strings, IntBuffer lengths) {
        gl.glShaderSource(shader, count, strings, lengths);
    }

    public void glTexCoord2d(double s, double t) {
        gl.glTexCoord2d(s, t);
    }

    public void glTexCoordPointer(int size, int type, int stride, long offset) {
        gl.glTexCoordPointer(size, type, stride, offset);
    }

    public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, Buffer pixels) {
        gl.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
    }

    public void glTexParameteri(int target, int pname, int param) {
        gl.glTexParameteri(target, pname, param);
    }

    public void glTranslated(double x, double y, double z) {
        gl.glTranslated(x, y, z);
    }

    public void glUniform1f(int location, float v0) {
        gl.glUniform1f(location, v0);
    }

    public void glUniform1fv(int location, int count, float[] value, int offset) {
        gl.glUniform1fv(location, count, value, offset);
    }

    public void glUniform1i(int location, int v0) {
        gl.glUniform1i(location, v0);
    }

    public void glUniform3f(int location, float v0, float v1, float v2) {
        gl.glUniform3f(location, v0, v1, v2);
    }

    public void glUseProgram(int program) {
        gl.glUseProgram(program);
    }

    public void glValidateProgram(int program) {
        gl.glValidateProgram(program);
    }

    public void glVertex3d(double x, double y, double z) {
        gl.glVertex3d(x, y, z);
    }

    public void glVertexAttrib3d(int index, double x, double y, double z) {
        gl.glVertexAttrib3d(index, x, y, z);
    }

    public void glVertexPointer(int size, int type, int stride, long offset) {
        gl.glVertexPointer(size, type, stride, offset);
    }

    public void glViewport(int x, int y, int width, int height) {
        gl.glViewport(x, y, width, height);
    }
}
