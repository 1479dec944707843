/*
 * Defines color preset 10: the constructor assigns #RRGGBB hex strings to the color fields
 * inherited from ColorPresetsManager.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset10 extends ColorPresetsManager {
	public ColorPreset10() {
		this.presetNo = 10;
		// particle
		this.particleColor = "#ff2222";
		this.particle2Color = "#ffd426";
		this.particle3Color = "#ff3ddf";
		this.particleGradientColor = "#ff9e9e";
		this.particle2GradientColor = "#ffeb9c";
		this.particle3GradientColor = "#ff99ee";
		// objectColor repeats the value of particleColor, while each gradient color has its own
		// value.
		this.objectColor = "#ff2222";
		this.objectColor2 = "#f7e705";
		this.backgroundColor = "#a6f2ff";
	}
}
