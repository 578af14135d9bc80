/* Stand-in for the GL frame buffer of the native video engine's Java GL helpers (no GL here): it
 * keeps the size, the texture id and whether it is bound, so drawing code runs. */
package com.huawei.media.video.gles;

public class EglFrameBuffer {
    private final int textureId;

    private final boolean enableMipmap;

    private int width;

    private int height;

    private boolean bound;

    private boolean destroyed;

    public EglFrameBuffer(int width, int height, boolean enableMipmap) {
        this.textureId = GlUtil.newTextureId();
        this.width = width;
        this.height = height;
        this.enableMipmap = enableMipmap;
    }

    public void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
    }

    public void bind() {
        bound = !destroyed;
    }

    public void unbind() {
        bound = false;
    }

    public void generateMipmap() {
        if (!enableMipmap || !bound) {
            throw new IllegalStateException("mipmap needs a bound, mipmapped frame buffer");
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void destroy() {
        destroyed = true;
        bound = false;
    }
}
