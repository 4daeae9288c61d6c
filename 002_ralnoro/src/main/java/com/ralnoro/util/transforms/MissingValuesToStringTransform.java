/*
 * Turns a MissingValues constant into its text code, the reverse of
 * StringToMissingValuesTransform: Dot becomes ".", UNDERSCORE "._", _BLANK_ "_BLANK_", and each
 * letter constant A to Z becomes a dot plus that letter. transform checks the input against the
 * constants one at a time with equals and returns on the first match. Anything unmatched falls
 * through to its own toString. getInputClass and getOutputClass report the MissingValues-to-String
 * pairing.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.MissingValues;

public class MissingValuesToStringTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -4873329888576249830L;
	/**
     * The name of the default instance.
     */
    public static final MissingValuesToStringTransform defaultInstance = new MissingValuesToStringTransform();

    public Object transform(Object input) {
        // Null passes through unchanged rather than becoming a string, so callers must still
        // handle null.
        if (input == null) {
            return input;
        }
        // Each test calls equals on the input, so any object type is accepted; for example
        // MissingValues.C matches the C test and yields ".C".
        if (input.equals(MissingValues.Dot)) {
            return ".";
        }
        if (input.equals(MissingValues.UNDERSCORE)) {
            return "._";
        }
        if (input.equals(MissingValues._BLANK_)) {
            return "_BLANK_";
        }
        if (input.equals(MissingValues.A)) {
            return ".A";
        }
        if (input.equals(MissingValues.B)) {
            return ".B";
        }
        if (input.equals(MissingValues.C)) {
            return ".C";
        }
        if (input.equals(MissingValues.D)) {
            return ".D";
        }
        if (input.equals(MissingValues.E)) {
            return ".E";
        }
        if (input.equals(MissingValues.F)) {
            return ".F";
        }
        if (input.equals(MissingValues.G)) {
            return ".G";
        }
        if (input.equals(MissingValues.H)) {
            return ".H";
        }
        if (input.equals(MissingValues.I)) {
            return ".I";
        }
        if (input.equals(MissingValues.J)) {
            return ".J";
        }
        if (input.equals(MissingValues.K)) {
            return ".K";
        }
        if (input.equals(MissingValues.L)) {
            return ".L";
        }
        if (input.equals(MissingValues.M)) {
            return ".M";
        }
        if (input.equals(MissingValues.N)) {
            return ".N";
        }
        if (input.equals(MissingValues.O)) {
            return ".O";
        }
        if (input.equals(MissingValues.P)) {
            return ".P";
        }
        if (input.equals(MissingValues.Q)) {
            return ".Q";
        }
        if (input.equals(MissingValues.R)) {
            return ".R";
        }
        if (input.equals(MissingValues.S)) {
            return ".S";
        }
        if (input.equals(MissingValues.T)) {
            return ".T";
        }
        if (input.equals(MissingValues.U)) {
            return ".U";
        }
        if (input.equals(MissingValues.V)) {
            return ".V";
        }
        if (input.equals(MissingValues.W)) {
            return ".W";
        }
        if (input.equals(MissingValues.X)) {
            return ".X";
        }
        if (input.equals(MissingValues.Y)) {
            return ".Y";
        }
        if (input.equals(MissingValues.Z)) {
            return ".Z";
        }
        // Fallback for values not matched above, such as a plain String, which comes back
        // unchanged through toString.
        return input.toString();
    }

    public Class getInputClass() {
        return MissingValues.class;
    }

    public Class getOutputClass() {
        return String.class;
    }
}
