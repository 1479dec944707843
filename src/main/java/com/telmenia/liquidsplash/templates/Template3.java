/*
 * Defines template 3: the constructor sets only a few TemplateManager fields and leaves the rest
 * at their inherited values.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template3 extends TemplateManager {
	public Template3() {
		this.templateNo = 3;
		this.particleRadius = 4;
		// This is the only negative edgesOffset among these templates.
		this.edgesOffset = -1.5f;
		this.particleRenderScaling = 2.2f;
		this.particleFlag = "BUBBLES";
		this.particlesType = "BUBBLES";
		this.particleAsCircle = 0.8f;
		this.objectVector = 0;
	}
}
