package com.ralnoro.visuals;

/**
 * The class beside which the library's icons are looked up.
 * <p>
 * {@link Resources} loads an icon that is named without a class from the class path,
 * relative to this class: "name" is tried as {@code com/ralnoro/visuals/name},
 * {@code com/ralnoro/visuals/res/name.gif} or, for a size,
 * {@code com/ralnoro/visuals/res/GIF_size/name.gif}.
 */
public final class SASIcons {

    private SASIcons() {
    }
}
