/*
 * Defines color preset 1: the constructor fills the color fields inherited from
 * ColorPresetsManager with #RRGGBB hex strings.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset1 extends ColorPresetsManager {
	public ColorPreset1() {
		this.presetNo = 1;
		this.objectColor = "#ffdbb8";
		this.objectColor2 = "#ba9a7d";
		this.particleColor = "#23b3e1";
		this.particle2Color = "#69daff";
		this.particle3Color = "#1996bf";
		// The gradient colors reuse particle colors: this one copies particle2Color, and the next
		// two copy particleColor.
		this.particleGradientColor = "#69daff";
		this.particle2GradientColor = "#23b3e1";
		this.particle3GradientColor = "#23b3e1";
		this.backgroundColor = "#fedcba";
	}
}
