/*
 * Defines template 8: the constructor assigns screen-fill, particle, physics and object-rendering
 * fields inherited from TemplateManager; it matches Template7 except for particle2Vector and
 * objectVector.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template8 extends TemplateManager {
	public Template8() {
		this.templateNo = 8;
		this.particlesScreenFillPercent = 45;
		this.particleRadius = 5;
		this.edgesOffset = 0;
		this.particleFlag = "BUBBLES";
		this.physicsSpeed = 4;
		this.particleRenderScaling = 1.3f;
		this.objectRenderScaling = 1.8f;
		this.objectRenderOffsetY = 0.4f;
		this.objectVerticalFlip = false;
		this.particlesType = "BUBBLES";
		this.objectCenter = true;
		// The first and third particle vectors stay at 0, and the second is set to 7.
		this.particleVector = 0;
		this.particle2Vector = 7;
		this.particle3Vector = 0;
		this.particleAsCircle = 0.4f;
		this.objectVector = 8;
		this.objectBehaviour = 0;
	}
}
