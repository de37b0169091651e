package com.dalradex.glfoo.math;

/**
 * <code>Vector3</code> is a mathmatical vector, with i, j, and k coordinates. It can perform most
 * vector operations.
 * 
 */
public class Vector3 {
	
	/**
	 * The fields are public, so direct writes skip the setters.
	 */
	public double i, j, k;

	public Vector3() {
		this(0, 0, 0);
	}

	public Vector3(double i, double j, double k) {
		setI(i);
		setJ(j);
		setK(k);
	}

	/**
	 * <code>copy</code> sets the i, j, and k values of this vector from the given vector.
	 * @param v the vector to copy from.
	 */
	public void copy(Vector3 v) {
		setI(v.getI());
		setJ(v.getJ());
		setK(v.getK());
	}

	/**
	 * @return the i value of the vector.
	 */
	public double getI() {
		return i;
	}

	/**
	 * @return the j value of the vector.
	 */
	public double getJ() {
		return j;
	}

	/**
	 * @return the k value of the vector.
	 */
	public double getK() {
		return k;
	}

	/**
	 * <code>setI</code> sets the i value of the vector.
	 * @param i the i value of the vector.
	 */
	public void setI(double i) {
		this.i = i;
	}

	/**
	 * <code>setJ</code> sets the j value of the vector.
	 * @param j the j value of the vector.
	 */
	public void setJ(double j) {
		this.j = j;
	}

	/**
	 * <code>setK</code> sets the k value of the vector.
	 * @param k the k value of the vector.
	 */
	public void setK(double k) {
		this.k = k;
	}

	/**
	 * Has the same effect as copy.
	 */
	public void setVector(Vector3 v0) {
		setI(v0.getI());
		setJ(v0.getJ());
		setK(v0.getK());
	}
	
	/**
	* <code>addI</code> adds the passed value to the current i value- modifying the vector.
	* @param i the amount to add to i.
	*/
	public void addI(double i) {
	    this.i += i;
	}
	
	/**
	* <code>addJ</code> adds the passed value to the current j value- modifying the vector.
	* @param j the amount to add to j.
	*/
	public void addJ(double j) {
	    this.j += j;
	}
	
	/**
	* <code>addK</code> adds the passed value to the current k value- modifying the vector.
	* @param k the amount to add to k.
	*/
	public void addK(double k) {
	    this.k += k;
	}
	
	/**
	 * <code>subtract</code> subtracts the values of a given vector from those of this vector
	 * and returns the result as a new vector.
	 * @param v1 the vector to subtract.
	 * @return the result vector.
	 */
	public Vector3 subtract(Vector3 v1) {
	    Vector3 out = new Vector3();
	    subtract(v1, out);
		return out;
	}

	/**
	 * <code>subtract</code> subtracts the values of a given vector from those of this vector
	 * storing the result in the given vector.
	 * @param v1 the vector to subtract.
	 * @param out the vector to store the result in.
	 */
	public void subtract(Vector3 v1, Vector3 out) {
		// Each component is read before its own slot is written, so out may be this or v1.
		out.setI(getI() - v1.getI());
		out.setJ(getJ() - v1.getJ());
		out.setK(getK() - v1.getK());
	}

	/**
	 * <code>add</code> adds the values of a given vector to those of this vector
	 * and returns the result as a new vector.
	 * @param v1 the vector to add.
	 * @return the result vector.
	 */
	public Vector3 add(Vector3 v1) {
	    Vector3 out = new Vector3();
	    add(v1, out);
	    return out;
	}

	/**
	 * <code>add</code> adds the values of a given vector to those of this vector
	 * storing the result in the given vector.
	 * @param v1 the vector to add.
	 * @param out the vector to store the result in.
	 */
	public void add(Vector3 v1, Vector3 out) {
		// Follows the same aliasing rule as subtract, so out may be this or v1.
		out.setI(getI() + v1.getI());
		out.setJ(getJ() + v1.getJ());
		out.setK(getK() + v1.getK());
	}


	/**
	* <code>addMe</code> adds the values of a given vector to those of this vector
	* storing the result in this vector, modifying this vector.
	* @param v1 the vector to add.
	*/
	public void addMe( Vector3 v1 ) {
	    setI(getI() + v1.getI());
        setJ(getJ() + v1.getJ());
        setK(getK() + v1.getK());
	}

	/**
	 * Sets the data in this vector to 0 (zero).
	 */
	public void zero() {
		setI(0);
		setJ(0);
		setK(0);
	}

	/**
	 * Returns a new array on each call, so later changes to the vector don't reach it.
	 */
	public double[] toArray() {
        return new double[] { i, j, k };
    }

	public Vector3 crossProduct(Vector3 v2) {
		Vector3 cross = new Vector3();
		crossProduct(v2, cross);
		return cross;
	}

	/**
	 * out must not be this or v2, because cross.i is written before the next line reads getI() and
	 * v2.getI(). Example: (1,0,0) × (0,1,0) = (0,0,1).
	 */
	public void crossProduct(Vector3 v2, Vector3 cross) {
		cross.setI(getJ() * v2.getK() - getK() * v2.getJ());
		cross.setJ(getK() * v2.getI() - getI() * v2.getK());
		cross.setK(getI() * v2.getJ() - getJ() * v2.getI());
	}
	
	/**
	 * <code>dot</code> calculates the dot product of this vector with a provided vector.
	 * @param v2 the vector to dot.
	 * @return the dot product of this vector and a provided vector.
	 */
	public double dot(Vector3 v2) {
		return getI() * v2.getI() + getJ() * v2.getJ() + getK() * v2.getK();
	}

	/**
	 * A zero vector is left as it is instead of turning into NaN. A length of exactly 1 skips the
	 * division.
	 */
	public void normalize() {
		double length = magnitude();
		if (length != 0 && length != 1) {
			divide(length, this);
		}
	}

	public double magnitude() {
		return Math.sqrt(getI() * getI() + getJ() * getJ() + getK() * getK());
	}
	
	/**
	 * Divides component by component, so a zero component in v1 yields Infinity or NaN in that
	 * slot.
	 */
	public void divide(Vector3 v1, Vector3 out) {
		out.setI(getI() / v1.getI());
		out.setJ(getJ() / v1.getJ());
		out.setK(getK() / v1.getK());
	}
	
	public void divide(double scalar, Vector3 out) {
		out.setI(getI() / scalar);
		out.setJ(getJ() / scalar);
		out.setK(getK() / scalar);
	}
	
	/**
     * <code>multiply</code> multiplies the values of this vector by a scalar and
     * returns the result as a new vector.
     * 
     * @param scalar
     *            the value to multiply this vector by.
     * @return the result vector.
     */
    public Vector3 multiply(double scalar) {
        // Scales a copy in place, so this vector is unchanged.
        Vector3 v2 = new Vector3(this);
        v2.multiply(scalar, v2);
        return v2;
    }
    
    public void multiply(Vector3 v1, Vector3 out) {
        out.setI(getI() * v1.getI());
        out.setJ(getJ() * v1.getJ());
        out.setK(getK() * v1.getK());
    }
    
    public void multiply(double scalar, Vector3 out) {
        out.setI(getI() * scalar);
        out.setJ(getJ() * scalar);
        out.setK(getK() * scalar);
    }
    
    public Vector3(Vector3 vector) {
        this(vector.getI(), vector.getJ(), vector.getK());
    }

	public void multiplyMe( double scalar ) {
		multiply( scalar, this );
	}
	
	/**
	 * Overwrites this. Factor 0 gives one, factor 1 gives two, and values outside 0..1
	 * extrapolate. For example, one (0,0,0), two (10,0,0) and factor 0.25 give (2.5,0,0). Each
	 * component is read before it is written, so one or two may be this.
	 */
	public void linearInterpolate(Vector3 one, Vector3 two, double factor) {
		setI( one.getI() + factor * (two.getI() - one.getI()) );
		setJ( one.getJ() + factor * (two.getJ() - one.getJ()) );
		setK( one.getK() + factor * (two.getK() - one.getK()) );
	}

	@Override
	public String toString() {
		// The output looks like {1.0, 2.0, 3.0}.
		return "{" + getI() + ", " + getJ() + ", " + getK() + "}";
	}
}
