package com.alibaba.idst.nui;

/**
 * Stand-in for the NUI SDK's keyword-spotting result (KwsResult). No keyword spotting runs here.
 */
public class KwsResult {
    public String kws;
}
