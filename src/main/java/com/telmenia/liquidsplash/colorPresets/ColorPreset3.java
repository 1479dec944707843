/*
 * Defines color preset 3: the constructor assigns #RRGGBB hex strings to the color fields
 * inherited from ColorPresetsManager.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset3 extends ColorPresetsManager {
	public ColorPreset3() {
		this.presetNo = 3;
		// color preset
		this.objectColor = "#FFD3B5";
		this.objectColor2 = "#E5FCC2";
		this.particleColor = "#FFD3B5";
		this.particle2Color = "#E5FCC2";
		this.particle3Color = "#9DE0AD";
		this.particleGradientColor = "#FFD3B5";
		this.particle2GradientColor = "#E5FCC2";
		this.particle3GradientColor = "#9DE0AD";
		this.backgroundColor = "#594F4F";
	}
}
