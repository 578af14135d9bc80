/* Stand-in for the texture shader program of the native video engine's Java GL helpers (no GL here). */
package com.huawei.media.video.gles;

public class Texture2dProgram {
    /** Kind of texture the program samples. */
    public enum ProgramType {
        TEXTURE_2D,
        TEXTURE_EXT
    }

    private final ProgramType programType;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
    }
}
