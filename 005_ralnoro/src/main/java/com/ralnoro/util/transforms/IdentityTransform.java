package com.ralnoro.util.transforms;

/**
 * Transform that returns its input unchanged.
 */
public class IdentityTransform implements TransformInterface {

	static final long serialVersionUID = -2429059456136133025L;

	/**
	 * The shared instance.
	 */
	public static final IdentityTransform identityTransform = new IdentityTransform();

	/**
	 * @return input itself.
	 */
	public Object transform(Object input) {
		return input;
	}
}
