/*
 * Defines color preset 4: the constructor fills the inherited ColorPresetsManager color fields
 * with #RRGGBB hex strings.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset4 extends ColorPresetsManager {
	public ColorPreset4() {
		this.presetNo = 4;
		// particle
		this.particleColor = "#f4ecd9";
		this.particle2Color = "#faeee6";
		this.particle3Color = "#fff8dc";
		// Each gradient color copies the particle color with the same index.
		this.particleGradientColor = "#f4ecd9";
		this.particle2GradientColor = "#faeee6";
		this.particle3GradientColor = "#fff8dc";
		// Both object colors are given the same value.
		this.objectColor = "#daf5f4";
		this.objectColor2 = "#daf5f4";
		this.backgroundColor = "#c0bbb7";
	}
}
