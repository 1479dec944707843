/*
 * Defines template 9: the constructor assigns screen-fill, particle, physics and object-rendering
 * fields inherited from TemplateManager; any field it skips keeps the value TemplateManager gives
 * it.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template9 extends TemplateManager {
	public Template9() {
		this.templateNo = 9;
		// At 60, this is the highest particlesScreenFillPercent among these templates.
		this.particlesScreenFillPercent = 60;
		this.particleRadius = 6;
		this.edgesOffset = 0;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 1.3f;
		this.objectRenderScaling = 1.8f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "BUBBLES";
		this.objectCenter = true;
		this.particleVector = 6;
		this.particle2Vector = 6;
		this.particle3Vector = 6;
		this.particleAsCircle = 0.4f;
		this.objectVector = 0;
		this.objectBehaviour = 0;
	}
}
