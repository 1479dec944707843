/*
 * Defines template 1: the constructor assigns particle, physics and object-rendering settings to
 * fields inherited from TemplateManager.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template1 extends TemplateManager {
	public Template1() {
		this.templateNo = 1;
		this.particleRadius = 2;
		this.edgesOffset = 5f;
		// Among these templates, this is the only one whose particleFlag and particlesType are
		// "LIQUID" instead of "BUBBLES".
		this.particleFlag = "LIQUID";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 2.5f;
		this.objectRenderScaling = 1.1f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "LIQUID";
		this.objectCenter = true;
		this.objectVector = 3;
		this.objectBehaviour = 0;
	}
}
