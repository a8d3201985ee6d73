package com.bytedance.labcv.common.model;

/**
 * Stand-in for the ByteDance effect demo's effect sets (EffectType), by region.
 */
public enum EffectType {
    LIVE_ASIA,
    LIVE_NOT_ASIA
}
