/*
 * Parses a text code into a MissingValues constant, the reverse of MissingValuesToStringTransform.
 * transform trims the input, then compares it in turn with ".", "._", "_BLANK_" and ".A" through
 * ".Z", returning the matching constant. Input that is blank after trimming, or that matches no
 * code, comes back as the trimmed String. Results are therefore not always the MissingValues type
 * that getOutputClass reports.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.MissingValues;

public class StringToMissingValuesTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -4873329888576249830L;
	/**
     * The name of the default instance.
     */
    public static final StringToMissingValuesTransform defaultInstance = new StringToMissingValuesTransform();

    public Object transform(Object input) {
        if (input == null) {
            return input;
        }
        // Non-String input fails the cast with ClassCastException; because of the trim, "  .B "
        // still maps to MissingValues.B.
        String trimmedInput = ((String) input).trim();
        // Blank or whitespace-only input returns the empty string, not a missing-value constant.
        if (trimmedInput.length() == 0) {
            return trimmedInput;
        }
        // Matching is exact and case-sensitive after trimming: ".a" or ".." match nothing and are
        // returned as text.
        if (trimmedInput.equals("."))
            return MissingValues.Dot;
        if (trimmedInput.equals("._"))
            return MissingValues.UNDERSCORE;
        if (trimmedInput.equals("_BLANK_"))
            return MissingValues._BLANK_;
        if (trimmedInput.equals(".A"))
            return MissingValues.A;
        if (trimmedInput.equals(".B"))
            return MissingValues.B;
        if (trimmedInput.equals(".C"))
            return MissingValues.C;
        if (trimmedInput.equals(".D"))
            return MissingValues.D;
        if (trimmedInput.equals(".E"))
            return MissingValues.E;
        if (trimmedInput.equals(".F"))
            return MissingValues.F;
        if (trimmedInput.equals(".G"))
            return MissingValues.G;
        if (trimmedInput.equals(".H"))
            return MissingValues.H;
        if (trimmedInput.equals(".I"))
            return MissingValues.I;
        if (trimmedInput.equals(".J"))
            return MissingValues.J;
        if (trimmedInput.equals(".K"))
            return MissingValues.K;
        if (trimmedInput.equals(".L"))
            return MissingValues.L;
        if (trimmedInput.equals(".M"))
            return MissingValues.M;
        if (trimmedInput.equals(".N"))
            return MissingValues.N;
        if (trimmedInput.equals(".O"))
            return MissingValues.O;
        if (trimmedInput.equals(".P"))
            return MissingValues.P;
        if (trimmedInput.equals(".Q"))
            return MissingValues.Q;
        if (trimmedInput.equals(".R"))
            return MissingValues.R;
        if (trimmedInput.equals(".S"))
            return MissingValues.S;
        if (trimmedInput.equals(".T"))
            return MissingValues.T;
        if (trimmedInput.equals(".U"))
            return MissingValues.U;
        if (trimmedInput.equals(".V"))
            return MissingValues.V;
        if (trimmedInput.equals(".W"))
            return MissingValues.W;
        if (trimmedInput.equals(".X"))
            return MissingValues.X;
        if (trimmedInput.equals(".Y"))
            return MissingValues.Y;
        if (trimmedInput.equals(".Z"))
            return MissingValues.Z;
        // Ordinary values such as "42" come back trimmed but otherwise unchanged.
        return trimmedInput;
    }

    public Class getInputClass() {
        return String.class;
    }

    public Class getOutputClass() {
        return MissingValues.class;
    }
}
