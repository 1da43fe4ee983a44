/*
 * Stand-in for AndEngine (not served by any registry here): the engine's vertex buffer manager.
 * Nothing is rendered here, so it holds nothing.
 */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
