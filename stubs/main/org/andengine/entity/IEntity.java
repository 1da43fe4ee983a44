/*
 * Stand-in for AndEngine (not served by any registry here): what entity modifiers change on the
 * entity they run on.
 */
package org.andengine.entity;

public interface IEntity {
	void setX(float pX);

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);
}
