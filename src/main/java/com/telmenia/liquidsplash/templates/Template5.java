/*
 * Defines template 5: the constructor sets only a few TemplateManager fields and leaves the rest
 * inherited.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template5 extends TemplateManager {
	public Template5() {
		this.templateNo = 5;
		this.particleRadius = 1.1f;
		// This template alone uses a render scaling below 1, both here and for objects.
		this.particleRenderScaling = 0.8f;
		this.edgesOffset = 0f;
		this.objectRenderScaling = 0.8f;
		this.particlesType = "BUBBLES";
		this.particleFlag = "BUBBLES";
		this.objectVector = 2;
	}
}
