/*
 * Defines color preset 8: the constructor fills the inherited ColorPresetsManager color fields
 * with #RRGGBB hex strings.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset8 extends ColorPresetsManager {
	public ColorPreset8() {
		this.presetNo = 8;
		this.particleColor = "#fe6b35";
		this.particle2Color = "#ebf875";
		// particle3Color, and later particle3GradientColor, are set to empty strings rather than
		// hex values.
		this.particle3Color = "";
		this.particleGradientColor = "#fe6b35";
		this.particle2GradientColor = "#ebf875";
		this.particle3GradientColor = "";
		this.objectColor = "#29c1d9";
		this.objectColor2 = "#a0edff";
		// The background reuses objectColor2's value.
		this.backgroundColor = "#a0edff";
	}
}
