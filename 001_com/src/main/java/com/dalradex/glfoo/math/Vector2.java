package com.dalradex.glfoo.math;

public class Vector2 {
    
    private double i;
    private double j;
    
    public Vector2()
    {
        this(0,0);
    }
    
    public Vector2(double _i, double _j)
    {
        i = _i;
        j = _j;
    }
    
    public Vector2(Vector2 vec2)
    {
        this( vec2.getI(), vec2.getJ() );
    }
    
    /**
     * Sets the vector from polar form, with dir in radians from the i axis. For example, mag 2 and
     * dir PI/2 give roughly (0, 2).
     */
    public void vectorset( double mag, double dir )
    {
        i = Math.cos( dir ) * mag;
        j = Math.sin( dir ) * mag;
    }
    
    public Vector2 add( Vector2 vec )
    {
        return new Vector2( i + vec.getI(), j + vec.getJ() );
    }
    
    public Vector2 subtract( Vector2 vec )
    {
        return new Vector2( i - vec.getI(), j - vec.getJ() );
    }

    // Cross this vector2, assumes vec.z = 0
    public double crossProduct( Vector2 cross )
    {
        // Computes this × cross. For example, this (1,0) and cross (0,1) give 1.
        return i * cross.getJ() - j * cross.getI();
    }
    
    public double getI() { return i; }
    public double getJ() { return j; }
    
    public void setI( double _i ) { i = _i; }
    public void setJ( double _j ) { j = _j; }
    
    
    // Finds the magnitude of the vector.
    public double magnitude()
    {
        return Math.sqrt( ( i * i ) + ( j * j ) );
    }
    
    // Returns the direction in terms of an angle in radians from the i vector
    public double direction()
    {
        return Math.atan2( j, i );
    }
    
    // Gets a unit vector that this vector points towards.
    public Vector2 getUnit()
    {
        // A zero vector divides 0 by 0, giving NaN components.
        double temp = magnitude();
        return new Vector2( i / temp, j / temp );
    }

    // Makes this instance of vector a unit vector (magnitude 1)
    // in the same direction
    public void makeUnit()
    {
        // A zero vector gives the same NaN result, written into this instance.
        double temp = magnitude();
        i /= temp;
        j /= temp;
    }
    
    // Rotates this vector by angle
    public void rotateMe( double angle )
    {
        // Keeps the magnitude. A positive angle turns counterclockwise, following atan2.
        vectorset( magnitude(), direction() + angle );
    }
}
