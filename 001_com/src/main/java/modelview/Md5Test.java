/*
 * Runs a demo that shows an animated model. The constructor places a camera, registers itself as
 * something the renderer draws, and loads a mesh and one animation from resources through
 * MD5Loader. init loads two textures and sets up culling, a light and a shader whose samplers read
 * fixed texture units. Each draw call binds the textures to those units, advances the animation,
 * draws the model through the shader, then draws the normals without it and unbinds. main installs
 * this context in the application context and starts it.
 */
package modelview;

import com.dalradex.glfoo.ApplicationContext;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.MainWindow;
import com.dalradex.glfoo.Renderable;
import com.dalradex.glfoo.RenderingContext;
import com.dalradex.glfoo.implementation.ApplicationContextProvider;
import com.dalradex.glfoo.implementation.DefaultCamera;
import com.dalradex.glfoo.implementation.DefaultMouseHandler;
import com.dalradex.glfoo.implementation.DefaultRenderingContext;
import com.dalradex.glfoo.implementation.GraphicRenderer;
import com.dalradex.glfoo.utils.GLShader;
import com.dalradex.glfoo.utils.GLShaderProgram;
import com.dalradex.glfoo.utils.Light2;
import com.dalradex.glfoo.utils.ResourceHandler;
import com.dalradex.testrio.MD5Loader;
import com.dalradex.testrio.MD5Model;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Md5Test extends DefaultRenderingContext implements Renderable {
   
    Texture normal;
    Texture regular;
    
    private GLShaderProgram program;
    
    MD5Model m;
    
    Light2 l;
    
    public Md5Test(MainWindow w) {

        DefaultCamera dc = new DefaultCamera();
        // The camera sits 150 units back along z and 50 units up.
        dc.setZ(150);
        dc.setY(50);
        GraphicRenderer renderer = new GraphicRenderer(dc);
        addRenderer(renderer);
        renderer.addRenderable(this);

        w.addMouseHandler(new DefaultMouseHandler(dc));
        
        loadModelStuff();
    }

    private void loadModelStuff() {
        MD5Loader p = new MD5Loader();
        
        InputStream mesh = ResourceHandler.getHandler().getResourceAsStream("boney/boney.md5mesh");

        Map<String, InputStream> animations = new HashMap<String, InputStream>();
        InputStream anim = ResourceHandler.getHandler().getResourceAsStream("boney/chest_pain1.md5anim");
        animations.put("boney/chest_pain1.md5anim", anim);

        p.loadModel(mesh, animations);
        
        m = p.getModel();
    }

    public void init(GraphicsDriver driver) {
        GL gl = driver.getGl();
        GLU glu = driver.getGlu();
        // A failed texture load is only printed, and init carries on.
        try {
            normal = TextureIO.newTexture(ResourceHandler.getHandler().getResourceAsStream("bark0/bark0DOT3.jpg"), true, "jpg");
            regular = TextureIO.newTexture(ResourceHandler.getHandler().getResourceAsStream("bark0/bark0.jpg"), true, "jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Counter-clockwise triangles count as front faces and back faces are culled, which works
        // with the winding the mesh emits when drawn.
        gl.glEnable(GL.GL_CULL_FACE);
        gl.glFrontFace(GL.GL_CCW);
        gl.glCullFace(GL.GL_BACK);
        
        l = new Light2();
        l.setDirectional(true);
        l.setPosition(0, -100, 0);
        l.setAmbientColor(.5f, .5f, .5f);
        l.setDiffuseColor(1f, 1f, 1f);
        l.setSpecularColor(1, 0, 0);
        l.applyLight(GL.GL_LIGHT0, gl);
        
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_LIGHT0);
        gl.glEnable(GL.GL_TEXTURE_2D);
        
        
        program = GLShaderProgram.createProgram(gl);
        GLShader v = GLShader.load(gl, glu, "shaders/outline_vert.glsl", GL.GL_VERTEX_SHADER);
        GLShader f = GLShader.load(gl, glu, "shaders/outline_frag.glsl", GL.GL_FRAGMENT_SHADER);

        program.add(v);
        program.add(f);
        program.link();
        
        // Uniforms are set while the program is active. Each sampler value selects a texture unit,
        // so colorMap reads unit 1 and normalMap reads unit 0, which matches the binding order in
        // draw.
        program.enable();
        program.setUniformi("colorMap", 1);
        program.setUniformi("normalMap", 0);
        program.disable();
    }

    public void draw(GraphicsDriver driver) {
        GL gl = driver.getGl();
        gl.glClearColor(0, 0, 0, 0);

        // The normal map goes to unit 0 and the colour texture to unit 1, matching the sampler
        // uniforms set in init.
        gl.glActiveTexture(GL.GL_TEXTURE0);
        normal.bind();
        gl.glActiveTexture(GL.GL_TEXTURE1);
        regular.bind();
        
        l.applyLight(GL.GL_LIGHT0, gl);
        
        // The pose is updated before drawing, so this frame shows the newly interpolated
        // positions.
        m.updateAnimation();
        program.enable();
        m.draw(driver.getGl());
        program.disable();
        // Normals are drawn after the shader is disabled, so the lines use the fixed pipeline.
        m.drawNormals(gl);

        // Unit 1 is unbound while it is still active, then unit 0 is made active and unbound,
        // which leaves unit 0 active afterwards.
        gl.glBindTexture(regular.getTarget(), 0);
        gl.glActiveTexture(GL.GL_TEXTURE0);
        gl.glBindTexture(normal.getTarget(), 0);
    }
    
    public static void main(String[] args) {
        // The shared application context supplies the window and runs the loop that calls init and
        // draw.
        ApplicationContext context = ApplicationContextProvider.getInstance().getContext();
        RenderingContext mm = new Md5Test(context.getMainWindow());
        context.setCurrentRenderingContext(mm);
        context.run();
    }
}
