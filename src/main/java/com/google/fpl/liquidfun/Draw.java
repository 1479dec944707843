/*
 * Java proxy for a native drawing object: the native address sits in swigCPtr, and every drawing
 * and flag method forwards that address, plus this object, to liquidfunJNI. swigCMemOwn decides
 * whether delete frees the native object or only forgets it. The public constructor creates a
 * native instance it owns and then connects this object to it as a director.
 */
package com.google.fpl.liquidfun;

public class Draw {
  
/**
 * The bit constants are distinct powers of two, so they combine with OR; for example SHAPE_BIT |
 * JOINT_BIT gives 3 for setFlags or appendFlags.
 */
public static final int JOINT_BIT = 2;

public static final int AABB_BIT = 4;

public static final int SHAPE_BIT = 1;

public static final int PAIR_BIT = 8;

public static final int CENTER_OF_MASS_BIT = 16;

public static final int PARTICLE_BIT = 32;



  /**
   * Zero means no native object is attached, either because none was given or because delete has
   * run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Draw(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to address 0 so the native call receives 0 instead of throwing here.
   */
  protected static long getCPtr(Draw obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  } 
  
  /**
   * Synchronized and guarded by the zero check, so a second call, including the one from finalize,
   * finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        liquidfunJNI.delete_Draw(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first makes the following delete drop the address without freeing the
   * native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    liquidfunJNI.Draw_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    liquidfunJNI.Draw_change_ownership(this, swigCPtr, true);
  }

  
public Draw() {
    // The delegating call must run first because it sets swigCPtr, which the director connect call
    // on the next line passes on.
    this(liquidfunJNI.new_Draw(), true);
    liquidfunJNI.Draw_director_connect(this, swigCPtr, true, true);
  }

  
public void setFlags(long flags) {
    liquidfunJNI.Draw_setFlags(swigCPtr, this, flags);
  }

  
public long getFlags() {
    return liquidfunJNI.Draw_getFlags(swigCPtr, this);
  }

  
public void appendFlags(long flags) {
    liquidfunJNI.Draw_appendFlags(swigCPtr, this, flags);
  }

  
public void clearFlags(long flags) {
    liquidfunJNI.Draw_clearFlags(swigCPtr, this, flags);
  }

  
public void drawPolygon(byte[] vertices, int vertexCount, Color color) {
    liquidfunJNI.Draw_drawPolygon(swigCPtr, this, vertices, vertexCount, Color.getCPtr(color), color);
  }

  
public void drawSolidPolygon(byte[] vertices, int vertexCount, Color color) {
    liquidfunJNI.Draw_drawSolidPolygon(swigCPtr, this, vertices, vertexCount, Color.getCPtr(color), color);
  }

  
public void drawCircle(Vec2 center, float radius, Color color) {
    liquidfunJNI.Draw_drawCircle(swigCPtr, this, Vec2.getCPtr(center), center, radius, Color.getCPtr(color), color);
  }

  
public void drawSolidCircle(Vec2 center, float radius, Vec2 axis, Color color) {
    liquidfunJNI.Draw_drawSolidCircle(swigCPtr, this, Vec2.getCPtr(center), center, radius, Vec2.getCPtr(axis), axis, Color.getCPtr(color), color);
  }

  
public void drawParticles(byte[] centers, float radius, byte[] colors, int count) {
    liquidfunJNI.Draw_drawParticles(swigCPtr, this, centers, radius, colors, count);
  }

  
public void drawSegment(Vec2 p1, Vec2 p2, Color color) {
    liquidfunJNI.Draw_drawSegment(swigCPtr, this, Vec2.getCPtr(p1), p1, Vec2.getCPtr(p2), p2, Color.getCPtr(color), color);
  }

  
public void drawTransform(Transform xf) {
    liquidfunJNI.Draw_drawTransform(swigCPtr, this, Transform.getCPtr(xf), xf);
  }

}
