/*
 * Defines color preset 9: the constructor assigns #RRGGBB hex strings to the color fields
 * inherited from ColorPresetsManager.
 */
package com.telmenia.liquidsplash.colorPresets;

import com.telmenia.liquidsplash.ColorPresetsManager;

public class ColorPreset9 extends ColorPresetsManager {
	public ColorPreset9() {
		this.presetNo = 9;
		this.particleColor = "#ff5555";
		this.particle2Color = "#55ff55";
		this.particle3Color = "#5555ff";
		// Unlike the particle colors above, each gradient color here holds a different value from
		// its particle color.
		this.particleGradientColor = "#eeeeef";
		this.particle2GradientColor = "#eeeefe";
		this.particle3GradientColor = "#eeefee";
		this.objectColor = "#ff55ff";
		this.objectColor2 = "#eefeee";
		this.backgroundColor = "#000000";
	}
}
