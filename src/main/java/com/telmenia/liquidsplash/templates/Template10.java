/*
 * Defines template 10: the constructor sets the particle, physics and object-rendering fields
 * inherited from TemplateManager; any field it does not assign keeps the value TemplateManager
 * gives it.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template10 extends TemplateManager {
	public Template10() {
		this.templateNo = 10;
		this.particlesScreenFillPercent = 40;
		this.particleRadius = 6;
		this.edgesOffset = 0;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 1.3f;
		this.objectRenderScaling = 1.6f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "BUBBLES";
		this.objectCenter = true;
		// All three particle vectors share the value 4, so the three particle groups get the same
		// vector setting.
		this.particleVector = 4;
		this.particle2Vector = 4;
		this.particle3Vector = 4;
		this.particleAsCircle = 0.7f;
		this.objectVector = 7;
		this.objectBehaviour = 0;
	}
}
