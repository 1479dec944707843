/*
 * Defines color preset 7: the constructor assigns #RRGGBB hex strings to the color fields
 * inherited from ColorPresetsManager.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset7 extends ColorPresetsManager {
	public ColorPreset7() {
		this.presetNo = 7;
		this.particleColor = "#08F7FE";
		this.particle2Color = "#09FBD3";
		this.particle3Color = "#F5D300";
		// Each gradient color copies the particle color with the same index.
		this.particleGradientColor = "#08F7FE";
		this.particle2GradientColor = "#09FBD3";
		this.particle3GradientColor = "#F5D300";
		// objectColor reuses particle3Color's value.
		this.objectColor = "#F5D300";
		this.objectColor2 = "#FE53BB";
		this.backgroundColor = "#000000";
	}
}
