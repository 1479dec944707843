/*
 * Defines color preset 6: the constructor fills the inherited ColorPresetsManager color fields
 * with #RRGGBB hex strings.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset6 extends ColorPresetsManager {
	public ColorPreset6() {
		this.presetNo = 6;
		this.objectColor = "#EEEEEE";
		this.objectColor2 = "#CCCCCC";
		this.particleColor = "#EEEEEE";
		this.particle2Color = "#DDDDDD";
		this.particle3Color = "#CCCCCC";
		this.backgroundColor = "#000000";
		// The three gradient fields get empty strings instead of hex values, unlike every other
		// field set here.
		this.particleGradientColor = "";
		this.particle2GradientColor = "";
		this.particle3GradientColor = "";
	}
}
