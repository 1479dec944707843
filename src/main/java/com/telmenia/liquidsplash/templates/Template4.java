/*
 * Defines template 4: the constructor assigns particle, physics and object-rendering fields
 * inherited from TemplateManager.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template4 extends TemplateManager {
	public Template4() {
		this.templateNo = 4;
		this.particleRadius = 2;
		this.edgesOffset = 1f;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 2.2f;
		this.particlesType = "BUBBLES";
		this.objectRenderScaling = 1f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		// particleAsCircle is set explicitly to 0.0 instead of being left at its inherited value.
		this.particleAsCircle = 0.0f;
		this.objectVector = 3;
	}
}
