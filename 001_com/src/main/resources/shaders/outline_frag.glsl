#version 120
// Shades the colour map by the normal, bent by the normal map.
uniform sampler2D normalMap;
uniform sampler2D colorMap;
varying vec3 normal;

void main()
{
    vec3 bump = texture2D(normalMap, gl_TexCoord[0].st).rgb * 2.0 - 1.0;
    float shade = max(dot(normalize(normal), normalize(bump)), 0.3);
    gl_FragColor = vec4(texture2D(colorMap, gl_TexCoord[0].st).rgb * shade, 1.0);
}
