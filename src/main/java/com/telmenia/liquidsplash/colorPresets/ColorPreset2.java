/*
 * Defines color preset 2: the constructor sets the inherited ColorPresetsManager color fields to
 * #RRGGBB hex strings, grouped into object, particle and background.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset2 extends ColorPresetsManager {
	public ColorPreset2() {
		this.presetNo = 2;
		// object
		this.objectColor = "#56747a";
		this.objectColor2 = "#AAAAAA";

		// particle
		this.particleColor = "#336b87";
		this.particle2Color = "#4582a1";
		this.particle3Color = "#224759";
		// Each of the three gradient colors equals the particle color with the same index.
		this.particleGradientColor = "#336b87";
		this.particle2GradientColor = "#4582a1";
		this.particle3GradientColor = "#224759";

		// background
		this.backgroundColor = "#90afc5";
	}
}
