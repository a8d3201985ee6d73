package com.bytedance.labcv.effectsdk;

/**
 * Stand-in for the ByteDance effect SDK's constants (BytedEffectConstants).
 */
public class BytedEffectConstants {
    public enum TextureFormat {
        Texure2D,
        Texture_Oes
    }
}
