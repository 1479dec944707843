/*
 * Defines template 6: the constructor assigns screen-fill, particle, physics and object-rendering
 * fields inherited from TemplateManager; any field it skips keeps the value TemplateManager gives
 * it.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template6 extends TemplateManager {
	public Template6() {
		this.templateNo = 6;
		this.particlesScreenFillPercent = 35;
		this.particleRadius = 4;
		this.edgesOffset = 0;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 1.3f;
		this.objectRenderScaling = 1.3f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "BUBBLES";
		this.objectCenter = true;
		// The three particle vectors share the value 1, so the particle groups are configured
		// alike.
		this.particleVector = 1;
		this.particle2Vector = 1;
		this.particle3Vector = 1;
		this.particleAsCircle = 0.4f;
		this.objectVector = 4;
		this.objectBehaviour = 0;
	}
}
