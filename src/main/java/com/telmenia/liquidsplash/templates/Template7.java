/*
 * Defines template 7: the constructor assigns screen-fill, particle, physics and object-rendering
 * fields inherited from TemplateManager; it matches Template8 except for particle2Vector and
 * objectVector.
 */
package com.telmenia.liquidsplash.templates;

import com.telmenia.liquidsplash.TemplateManager;

public class Template7 extends TemplateManager {
	public Template7() {
		this.templateNo = 7;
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
		// Only particle2Vector differs from the other two particle vectors, which are both 0.
		this.particleVector = 0;
		this.particle2Vector = 5;
		this.particle3Vector = 0;
		this.particleAsCircle = 0.4f;
		this.objectVector = 6;
		this.objectBehaviour = 0;
	}
}
