/*
 * Defines template 2: the constructor assigns particle, physics and object-rendering fields
 * inherited from TemplateManager.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template2 extends TemplateManager {
	public Template2() {
		this.templateNo = 2;
		// The radius is fractional; particlesScreenFillPercent and the particle vectors are not
		// set here, so they keep TemplateManager's values.
		this.particleRadius = 3.2f;
		this.edgesOffset = 0;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 1.2f;
		this.objectRenderScaling = 1.3f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "BUBBLES";
		this.objectCenter = true;
		this.particleAsCircle = 0.7f;
		this.objectVector = 1;
		this.objectBehaviour = 0;
	}
}
