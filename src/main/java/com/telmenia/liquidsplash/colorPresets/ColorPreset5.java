/*
 * Defines color preset 5: the constructor assigns #RRGGBB hex strings to the color fields
 * inherited from ColorPresetsManager.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset5 extends ColorPresetsManager {
	public ColorPreset5() {
		this.presetNo = 5;
		// particle
		this.particleColor = "#ffd300";
		this.particle2Color = "#de38c8";
		this.particle3Color = "#652ec7";
		// Each gradient color copies the particle color with the same index.
		this.particleGradientColor = "#ffd300";
		this.particle2GradientColor = "#de38c8";
		this.particle3GradientColor = "#652ec7";
		// The object colors reuse particle2Color and then particleColor.
		this.objectColor = "#de38c8";
		this.objectColor2 = "#ffd300";
		this.backgroundColor = "#33135c";
	}
}
