/* Stand-in for the full-screen textured quad of the native video engine's Java GL helpers (no GL
 * here): it hands out texture ids and counts the frames drawn. */
package com.huawei.media.video.gles;

import java.util.HashSet;
import java.util.Set;

public class FullFrameRect {
    private Texture2dProgram program;

    private final Set<Integer> textures = new HashSet<>();

    private long framesDrawn;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public int createTextureObject() {
        int id = GlUtil.newTextureId();
        textures.add(id);
        return id;
    }

    public void deleteTextureObject(int textureId) {
        textures.remove(textureId);
    }

    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
        if (program == null) {
            throw new IllegalStateException("FullFrameRect released");
        }
        framesDrawn++;
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }

    public void release(boolean doEglCleanup) {
        program = null;
        textures.clear();
    }
}
