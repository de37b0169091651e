package com.dalradex.glfoo.math;

/**
 * A quaternion data structure used to model 3D rotations.
 * 
 * Note, some functions modify the quaternion they were called on. If you want
 * to avoid changing quaternions, create a new one with the copy constructor.
 * 
 */
public class Quaternion {
	// Internal data array, should not be modified directly
	private double q[] = new double[4];

	// Indexes for the internal data array
	final static int X = 0;
	final static int Y = 1;
	final static int Z = 2;
	final static int W = 3;

	/**
	 * Constructs a new quaternion that represents the identity multiplication.
	 * This is the quaternion <0.0,0.0,0.0,1.0>
	 */
	public Quaternion() {
		// This is the identity rotation. Multiplying any quaternion by it leaves that quaternion
		// unchanged.
		this(0.0, 0.0, 0.0, 1.0);
	}

	/**
	 * Constructs a new quaternion with the specified x, y, and z values.
	 * The w component is set to 0.0.
	 * @param x
	 * @param y
	 * @param z
	 */
	public Quaternion(double x, double y, double z) {
		// A w of 0.0 makes a pure quaternion, which is the form a vector takes when it is rotated.
		this(x, y, z, 0.0);
	}

	/**
	 * Returns a new quaternion with the specified values for the internal q
	 * array.
	 * @param x
	 * @param y
	 * @param z
	 * @param w
	 */
	public Quaternion(double x, double y, double z, double w) {
		setX(x);
		setY(y);
		setZ(z);
		setW(w);
	}

	/**
	 * Constructs a quaternion representing a rotation about the given axis by
	 * the given angle in degrees.
	 * @param axis
	 * @param angle
	 */
	public Quaternion(Vector3 axis, double angle) {
		// The identity values set here are all overwritten by the axis-angle call.
		this();
		setFromEulerAxisAngle(axis, angle);
	}

	/**
	 * Creates a new quaternion holding the same values as the given one.
	 * @param quaternion The quaternion to copy
	 */
	public Quaternion(Quaternion quaternion) {
		// A null argument throws NullPointerException when its array is read.
		this(quaternion.q[X], quaternion.q[Y], quaternion.q[Z], quaternion.q[W]);
	}

	/**
	 * Re-initializes the quaternion for a rotation about the given axis vector
	 * by the given angle in degrees.
	 * @param axis
	 * @param angle
	 */
	public void setFromEulerAxisAngle(Vector3 axis, double angle) {
		// Normalize a copy so the given axis is left unchanged
		Vector3 n = new Vector3(axis);
		n.normalize();
		setFromEulerAxisAngle(n.getI(), n.getJ(), n.getK(), angle);
	}

	/**
	 * Initializes the quaternion form the x,y,z rotation axis and the angle.
	 * @param x
	 * @param y
	 * @param z
	 * @param angle
	 */
	public void setFromEulerAxisAngle(double x, double y, double z,
			double angle) {
		// Convert to radians and divide by two
		double angleDividedByTwo = Math.toRadians(angle) / 2.0;
		// Example: axis (1,0,0) at 90 degrees gives a half-angle of 45 degrees, so x and w both
		// become about 0.7071.
		double angleSin = Math.sin(angleDividedByTwo);
		// The axis is taken as unit length. A longer axis scales x, y and z, and the result is
		// then not a unit quaternion.
		setX(x * angleSin);
		setY(y * angleSin);
		setZ(z * angleSin);
		setW(Math.cos(angleDividedByTwo));
	}

	public void setX(double d) {
		q[X] = d;
	}

	public void setY(double d) {
		q[Y] = d;
	}

	public void setZ(double d) {
		q[Z] = d;
	}

	public void setW(double d) {
		q[W] = d;
	}

	public double getX() {
		return q[X];
	}

	public double getY() {
		return q[Y];
	}

	public double getZ() {
		return q[Z];
	}

	public double getW() {
		return q[W];
	}

	/**
	 * Returns the magnitude of the quaternion where magnitude is defined as:
	 * sqrt( x^2 + y^2 + z^2 + w^2 )
	 * @return
	 */
	public double getMagnitude() {
		return Math.sqrt(q[X] * q[X] + q[Y] * q[Y] + q[Z] * q[Z] + q[W] * q[W]);
	}

	/**
	 * Normalizes the quaternion by dividing the x, y, z, and w componenets by the length of the
	 * quaternion.
	 */
	public void normalize() {
		// A zero quaternion stays zero, because division skips a zero scalar.
		division(getMagnitude());
	}

	/**
	 * Divides the values in the q array by the given scalar double.
	 * Note: does nothing when scalar is zero.
	 * @param scalar 
	 */
	public void division(double scalar) {
		// Skipping zero keeps the components from becoming NaN (0/0) or infinite.
		if (scalar != 0.0) {
			q[W] /= scalar;
			q[X] /= scalar;
			q[Y] /= scalar;
			q[Z] /= scalar;
		}
	}

	/**
	 * Multiplying this quaternion (considered as the first operand) by the
	 * given quaternion (considered as the second operand) Is equivalent to
	 * compositing the rotation represented by qb to the rotation represented by
	 * this.
	 * <p>
	 * This method returns a new quaternion; this quaternion is unchanged.
	 * @param qb The right operand
	 * @return The product of this and qb
	 */
	public Quaternion multiplication(Quaternion qb) {
		Quaternion out = new Quaternion();
		multiplication(qb, out);
		return out;
	}

	/**
	 * This method performs the quaternion multiplication rotation represented
	 * by this by the rotation given by qb with the result being placed in out.
	 * @param qb The second term in the quaternion multiplication
	 * @param out The quaternion receiving the result
	 */
	public void multiplication(Quaternion qb, Quaternion out) {
		// This is the product this * qb, and operand order matters: (2,0,-1,1) times (0,3,0,-1)
		// gives (1,3,7,-1). out must not be this or qb, because out's w is written first and would
		// then be read by the later lines.
		out.q[W] = (q[W] * qb.q[W]) - (q[X] * qb.q[X]) - (q[Y] * qb.q[Y])
				- (q[Z] * qb.q[Z]);
		out.q[X] = (q[X] * qb.q[W]) + (q[W] * qb.q[X]) + (q[Y] * qb.q[Z])
				- (q[Z] * qb.q[Y]);
		out.q[Y] = (q[Y] * qb.q[W]) + (q[W] * qb.q[Y]) + (q[Z] * qb.q[X])
				- (q[X] * qb.q[Z]);
		out.q[Z] = (q[Z] * qb.q[W]) + (q[W] * qb.q[Z]) + (q[X] * qb.q[Y])
				- (q[Y] * qb.q[X]);
	}

	/**
	 * Multiplying this quaternion by a vector is an outgrowth of the quaternion
	 * multiplication where the vector is treated as a quaternion with an x, y,
	 * and z component and a w of 0.0.
	 * <p>
	 * This method returns a new quaternion. In order to write the result into
	 * an existing quaternion, use multiplication(Vector3,Quaternion) 
	 * @param v The vector to multiply by
	 * @return The product of this quaternion and the vector
	 */
	public Quaternion multiplication(Vector3 v) {
		Quaternion out = new Quaternion();
		multiplication(v, out);
		return out;
	}

	/**
	 * Multiplies this quaternion by the vector, treated as a quaternion with a
	 * w of 0.0, and writes the result into the given out quaternion. Call 
	 * multiplication(vector) if you wish to have the method return a new
	 * quaternion instead.
	 * @param v
	 * @param out
	 */
	public void multiplication(Vector3 v, Quaternion out) {
		// This is the same product with the vector's w taken as 0.0. out must not be this, since
		// this's components are still read after out's earlier ones are written. Example:
		// (1,0,0,1) times (1,1,1) gives (1,0,2,-1).
		out.q[W] = -(q[X] * v.getI()) - (q[Y] * v.getJ()) - (q[Z] * v.getK());
		out.q[X] = (q[W] * v.getI()) + (q[Y] * v.getK()) - (q[Z] * v.getJ());
		out.q[Y] = (q[W] * v.getJ()) + (q[Z] * v.getI()) - (q[X] * v.getK());
		out.q[Z] = (q[W] * v.getK()) + (q[X] * v.getJ()) - (q[Y] * v.getI());
	}

	/**
	 * Conjugating a quaternion inverts the direction of the vector portion of
	 * the quaternion. For example, given the following unit vector quaternion:
	 * <1,1,0>, conjugating this quaternion results in <-1,-1,0>. Conjugation is
	 * used in rotating vectors about other vectors.
	 * <p>
	 * This method returns a new quaternion where the current quaternion is
	 * unchanged. See conjugate(Quaternion) to apply the conjugation to a
	 * preallocated quaterion.
	 * @return
	 */
	public Quaternion conjugate() {
		Quaternion conjugate = new Quaternion();
		conjugate(conjugate);
		return conjugate;
	}

	/**
	 * Calling this method negates the vector portion of the quaternion applying
	 * the result to the given out quaternion. The quaternion this method was
	 * called on is not changed.
	 */
	public void conjugate(Quaternion conjugate) {
		// Each line reads only its own index, so the out quaternion may be this one.
		conjugate.q[X] = -q[X];
		conjugate.q[Y] = -q[Y];
		conjugate.q[Z] = -q[Z];
		conjugate.q[W] = q[W];
	}

	/**
	 * This method returns a new vector that represents the given vector, rotated
	 * by the rotation defined by this quaternion. No changes occur to the vector
	 * rotated or the quaternion operated on.
	 * @param v
	 * @return A new Vector3 that represents the rotated vector.
	 */
	public Vector3 rotatePoint(Vector3 v) {
		// Example: the 90 degree quaternion about x turns (0,1,0) into (0,0,1). For a non-unit
		// quaternion the result is also scaled by its magnitude, because the conjugate is divided
		// by that magnitude only once.
		Vector3 out = new Vector3();
		rotatePoint(v, out);
		return out;
	}

	/**
	 * Rotate a point about the rotation defined by the quaternion. See detailed
	 * explanation of rotatePoint(Vector3)
	 * @param v
	 */
	public void rotatePoint(Vector3 v, Vector3 out) {
		// Get the conjugate q^-1
		Quaternion con = conjugate();

		// Normalize the conjugate to get the reciprocal and to ensure it
		// represents a unit rotation.
		con.normalize();

		// The rotation math (simplified)
		// Produces the rotated vector
		Quaternion rotate_result = multiplication(v).multiplication(con);

		// Take the rotated quaternion and set the resulting vector
		out.setI(rotate_result.q[X]);
		// Only x, y and z are kept. For a pure v, the w of q*v*conj(q) is zero up to rounding.
		out.setJ(rotate_result.q[Y]);
		out.setK(rotate_result.q[Z]);
	}

	/**
	 * Returns the dot product of the x, y and z components of this quaternion
	 * and q1. The w component is not included.
	 * @param q1
	 * @return
	 */
	public double dotProduct(Quaternion q1) {
		// Only x, y and z enter. Example: (3,4,1,-10) with (-1,5.3,10,5) gives -3 + 21.2 + 10 =
		// 28.2, and w is ignored.
		return ((q[X] * q1.q[X]) + (q[Y] * q1.q[Y]) + (q[Z] * q1.q[Z]));
	}

	/**
	 * Replaces the current rotation with a spherical interpolation of the
	 * original rotation and the proposed rotation.
	 * 
	 * @param original Original starting state
	 * @param next
	 *            The proposed next state
	 * @param factor
	 *            The factor between 0 and 1 indicating the interpolation
	 */
	public void slerp(Quaternion original, Quaternion next, double factor) {
		// Calculate the angle between the two vectors using a dot
		// product
		double cosom = original.q[X] * next.q[X] + original.q[Y] * next.q[Y]
				+ original.q[Z] * next.q[Z] + original.q[W] * next.q[W];

		// If this was less than zero, we need to flip the sign and take the
		// oposite
		// resulting vector.
		if (cosom < 0.0) {
			// q and -q are the same rotation. Negating next keeps cosom non-negative, so the
			// interpolation takes the shorter arc.
			cosom = -cosom;
			q[X] = -next.q[X];
			q[Y] = -next.q[Y];
			q[Z] = -next.q[Z];
			q[W] = -next.q[W];
		} else {
			// Just copy the two spoints normally.
			q[X] = next.q[X];
			q[Y] = next.q[Y];
			q[Z] = next.q[Z];
			q[W] = next.q[W];
		}

		// Identical rotations: nothing to interpolate, and sin(omega) would be
		// zero
		if (cosom >= 1.0) {
			// This quaternion now holds next, possibly negated. The early return also keeps acos
			// away from values above 1, which give NaN.
			return;
		}

		double omega = Math.acos(cosom);
		double sinom = Math.sin(omega);
		// A factor of 0 yields original and a factor of 1 yields the possibly negated next. factor
		// is not clamped.
		double sclp = Math.sin((1.0 - factor) * omega) / sinom;
		double sclq = Math.sin(factor * omega) / sinom;
		// original is read after this quaternion was overwritten above, so this must not be
		// original; it may be next.
		q[X] = sclp * original.q[X] + sclq * q[X];
		q[Y] = sclp * original.q[Y] + sclq * q[Y];
		q[Z] = sclp * original.q[Z] + sclq * q[Z];
		q[W] = sclp * original.q[W] + sclq * q[W];
	}

	/**
	 * Replaces the current rotation with a result of a linear interpolation
	 * between two rotations. The result is scaled to be a unit vector. This
	 * method disregards the distance between rotational differences and
	 * therefore is best used when small changes in rotation are expected to
	 * occur frequently. (Animations built from many keyframes, input from
	 * devices).
	 * <p>Linear interpolation of two quaternion-vector rotations will be 
	 * sufficient if the two rotations being interpolated are close.
	 * 
	 * @param original
	 *            First rotational specificiation
	 * @param next
	 * @param factor
	 */
	public void normalizedLinearInterpolate(Quaternion original,
			Quaternion next, double factor) {
		// Each line reads its inputs before writing its own index, so this may be original or
		// next. Unlike slerp, next is never negated.
		q[X] = original.q[X] + factor * (next.q[X] - original.q[X]);
		q[Y] = original.q[Y] + factor * (next.q[Y] - original.q[Y]);
		q[Z] = original.q[Z] + factor * (next.q[Z] - original.q[Z]);
		q[W] = original.q[W] + factor * (next.q[W] - original.q[W]);
		// If the blend is all zero, for example factor 0.5 between q and -q, normalize leaves it
		// zero.
		normalize();
	}

	/**
	 * Copies the values from the given new quaternion into this quaternion.
	 */
	public void copy(Quaternion q) {
		// Passing this quaternion itself copies it onto itself with no change.
		setX(q.getX());
		setY(q.getY());
		setZ(q.getZ());
		setW(q.getW());
	}
}
